/*
 * Binds the fragment's list field to the view with id listView_common and clears it on unbind.
 */
package com.solrator.anan_carmate.ui.leader.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.myviews.XListView;

// Generated code from Butter Knife. Do not modify!
public class LeaderCheckFragment$$ViewBinder<T extends LeaderCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast are two steps, and each step reports the quoted field name if it fails.
    view = finder.findRequiredView(source, R.id.listView_common, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_common, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
