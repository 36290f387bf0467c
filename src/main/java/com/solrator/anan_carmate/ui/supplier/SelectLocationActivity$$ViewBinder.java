/*
 * Assigns the picker's back button and location list view from the given source by resource id,
 * and clears both fields on unbind. findRequiredView throws an exception naming the field when a
 * view is missing from the layout.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

public class SelectLocationActivity$$ViewBinder<T extends SelectLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.backButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.task_results_back_id, "field 'task_results_back_id'"), R.id.task_results_back_id, "field 'task_results_back_id'");
    target.locationListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.backButton = null;
    target.locationListView = null;
  }
}
