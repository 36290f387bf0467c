/*
 * Copies each view RateActivity needs from an inflated layout into the activity's fields, and
 * clears them again. bind looks up each view by its integer id in source through the Finder, casts
 * it to the field's declared type and stores it on target. unbind sets the same nine fields back
 * to null. bind only works once the activity's content view is set, because every lookup is
 * required.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RateActivity$$ViewBinder<T extends RateActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing view makes ButterKnife throw with the quoted
   * field text in the message instead of leaving the field null.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558518, "field 'titleBar'");
    target.titleBar = finder.castView(view, 2131558518, "field 'titleBar'");
    view = finder.findRequiredView(source, 2131558689, "field 'iv_star1'");
    target.starImage1 = finder.castView(view, 2131558689, "field 'iv_star1'");
    view = finder.findRequiredView(source, 2131558690, "field 'iv_star2'");
    target.starImage2 = finder.castView(view, 2131558690, "field 'iv_star2'");
    view = finder.findRequiredView(source, 2131558691, "field 'iv_star3'");
    target.starImage3 = finder.castView(view, 2131558691, "field 'iv_star3'");
    view = finder.findRequiredView(source, 2131558692, "field 'iv_star4'");
    target.starImage4 = finder.castView(view, 2131558692, "field 'iv_star4'");
    view = finder.findRequiredView(source, 2131558693, "field 'iv_star5'");
    target.starImage5 = finder.castView(view, 2131558693, "field 'iv_star5'");
    view = finder.findRequiredView(source, 2131558695, "field 'et_rate'");
    target.remarkInput = finder.castView(view, 2131558695, "field 'et_rate'");
    view = finder.findRequiredView(source, 2131558697, "field 'iv_next_time_will'");
    target.nextTimeIcon = finder.castView(view, 2131558697, "field 'iv_next_time_will'");
    view = finder.findRequiredView(source, 2131558531, "field 'btn_confirm'");
    target.confirmButton = finder.castView(view, 2131558531, "field 'btn_confirm'");
  }

  /**
   * Nulls exactly the fields bind filled so the views can be released; any later use of them sees
   * null.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.starImage1 = null;
    target.starImage2 = null;
    target.starImage3 = null;
    target.starImage4 = null;
    target.starImage5 = null;
    target.remarkInput = null;
    target.nextTimeIcon = null;
    target.confirmButton = null;
  }
}
