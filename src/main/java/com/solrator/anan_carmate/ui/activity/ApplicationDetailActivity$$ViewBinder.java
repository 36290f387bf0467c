/*
 * Butter Knife binder that fills and clears the view fields of ApplicationDetailActivity. bind
 * looks up each of ten views by resource id in source and casts it into the matching field. unbind
 * sets those same ten fields back to null.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ApplicationDetailActivity$$ViewBinder<T extends com.solrator.anan_carmate.ui.activity.ApplicationDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when a view is absent, so one missing id
   * stops binding and leaves later fields unset. Each id passed to findRequiredView is passed
   * again to castView, which converts the view to the field's declared type.
   */
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558518, "field 'titleBar'");
    target.titleBar = finder.castView(view, 2131558518, "field 'titleBar'");
    view = finder.findRequiredView(source, 2131558519, "field 'll_state'");
    target.llState = finder.castView(view, 2131558519, "field 'll_state'");
    view = finder.findRequiredView(source, 2131558520, "field 'll_use_veh'");
    target.llUseVeh = finder.castView(view, 2131558520, "field 'll_use_veh'");
    view = finder.findRequiredView(source, 2131558522, "field 'll_rider'");
    target.llRider = finder.castView(view, 2131558522, "field 'll_rider'");
    view = finder.findRequiredView(source, 2131558521, "field 'view_gone'");
    target.viewGone = finder.castView(view, 2131558521, "field 'view_gone'");
    view = finder.findRequiredView(source, 2131558526, "field 'll_rate'");
    target.llRate = finder.castView(view, 2131558526, "field 'll_rate'");
    view = finder.findRequiredView(source, 2131558524, "field 'll_driver'");
    target.llDriver = finder.castView(view, 2131558524, "field 'll_driver'");
    view = finder.findRequiredView(source, 2131558525, "field 'll_car'");
    target.llCar = finder.castView(view, 2131558525, "field 'll_car'");
    view = finder.findRequiredView(source, 2131558523, "field 'll_applier'");
    target.llApplier = finder.castView(view, 2131558523, "field 'll_applier'");
    view = finder.findRequiredView(source, 2131558527, "field 'lv_flow'");
    target.lvFlow = finder.castView(view, 2131558527, "field 'lv_flow'");
  }

  /**
   * Clears exactly the fields that bind assigns, so after unbinding the target no longer holds any
   * of these views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.llState = null;
    target.llUseVeh = null;
    target.llRider = null;
    target.viewGone = null;
    target.llRate = null;
    target.llDriver = null;
    target.llCar = null;
    target.llApplier = null;
    target.lvFlow = null;
  }
}
