/*
 * Looks up four required views in the source by id and assigns them, cast to each field's type, to
 * the target's fields. The quoted field names go only into the description passed with each
 * lookup. unbind clears the same four fields, so the target no longer holds those views.
 */
package com.solrator.anan_carmate.ui.leader.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

public class LeaderCheckMaintenanceDetailActivity$$ViewBinder<T extends LeaderCheckMaintenanceDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_service_content_view_cancel, "field 'mImServiceContentViewCancel'");
    target.cancelImage = finder.castView(view, R.id.im_service_content_view_cancel, "field 'mImServiceContentViewCancel'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'mTextView1'");
    target.statusText = finder.castView(view, R.id.textView1, "field 'mTextView1'");
    view = finder.findRequiredView(source, R.id.image_1, "field 'mImage1'");
    target.statusImage = finder.castView(view, R.id.image_1, "field 'mImage1'");
    view = finder.findRequiredView(source, R.id.layout_1, "field 'mLayout1'");
    target.firstLayout = finder.castView(view, R.id.layout_1, "field 'mLayout1'");
  }

  @Override
  public void unbind(T target) {
    target.cancelImage = null;
    target.statusText = null;
    target.statusImage = null;
    target.firstLayout = null;
  }
}
