/*
 * Connects the personal-info screen's view fields to the views in its layout, and releases them
 * again. bind finds each view by its integer id in the given source through the ButterKnife finder
 * and casts it into the matching field of the target. unbind sets the same seventeen fields back
 * to null. bind must run before any code reads these fields, and after unbind they stay null until
 * bind runs again.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityPersonalInfo$$ViewBinder<T extends ActivityPersonalInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids fails here instead of
   * leaving a null field. The quoted text names the field in that failure. castView converts the
   * found View to the field's declared type, so an id that points at a view of another type fails
   * at the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local View is reused for each lookup. The id and field name are passed to both calls, so
    // a failure in either call names the same field.
    view = finder.findRequiredView(source, 2131559172, "field 'personalInfoBackId'");
    target.personalInfoBackId = finder.castView(view, 2131559172, "field 'personalInfoBackId'");
    view = finder.findRequiredView(source, 2131558529, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, 2131558529, "field 'textViewTitle'");
    view = finder.findRequiredView(source, 2131559173, "field 'rlPersonalPortrait'");
    target.rlPersonalPortrait = finder.castView(view, 2131559173, "field 'rlPersonalPortrait'");
    view = finder.findRequiredView(source, 2131559176, "field 'rlPersonalId'");
    target.rlPersonalId = finder.castView(view, 2131559176, "field 'rlPersonalId'");
    view = finder.findRequiredView(source, 2131559178, "field 'rlPersonalName'");
    target.rlPersonalName = finder.castView(view, 2131559178, "field 'rlPersonalName'");
    view = finder.findRequiredView(source, 2131559180, "field 'rlPersonalPhone'");
    target.rlPersonalPhone = finder.castView(view, 2131559180, "field 'rlPersonalPhone'");
    view = finder.findRequiredView(source, 2131559182, "field 'rlPersonalHRid'");
    target.rlPersonalHRid = finder.castView(view, 2131559182, "field 'rlPersonalHRid'");
    view = finder.findRequiredView(source, 2131559184, "field 'rlPersonalPassword'");
    target.rlPersonalPassword = finder.castView(view, 2131559184, "field 'rlPersonalPassword'");
    view = finder.findRequiredView(source, 2131559186, "field 'rlPersonalExit'");
    target.rlPersonalExit = finder.castView(view, 2131559186, "field 'rlPersonalExit'");
    view = finder.findRequiredView(source, 2131559174, "field 'll_person_icon_layout'");
    target.ll_person_icon_layout = finder.castView(view, 2131559174, "field 'll_person_icon_layout'");
    view = finder.findRequiredView(source, 2131559171, "field 'll_personal_info'");
    target.ll_personal_info = finder.castView(view, 2131559171, "field 'll_personal_info'");
    view = finder.findRequiredView(source, 2131559177, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, 2131559177, "field 'tvUserName'");
    view = finder.findRequiredView(source, 2131559179, "field 'tvEmployeeName'");
    target.tvEmployeeName = finder.castView(view, 2131559179, "field 'tvEmployeeName'");
    view = finder.findRequiredView(source, 2131559181, "field 'tvEmployeePhone'");
    target.tvEmployeePhone = finder.castView(view, 2131559181, "field 'tvEmployeePhone'");
    view = finder.findRequiredView(source, 2131559183, "field 'tvEmployeeNum'");
    target.tvEmployeeNum = finder.castView(view, 2131559183, "field 'tvEmployeeNum'");
    view = finder.findRequiredView(source, 2131559175, "field 'ivUserPortrait'");
    target.ivUserPortrait = finder.castView(view, 2131559175, "field 'ivUserPortrait'");
    view = finder.findRequiredView(source, 2131559185, "field 'll_modify_password'");
    target.ll_modify_password = finder.castView(view, 2131559185, "field 'll_modify_password'");
  }

  /**
   * Clears exactly the fields bind filled, so the target no longer holds its views. The views
   * themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.personalInfoBackId = null;
    target.textViewTitle = null;
    target.rlPersonalPortrait = null;
    target.rlPersonalId = null;
    target.rlPersonalName = null;
    target.rlPersonalPhone = null;
    target.rlPersonalHRid = null;
    target.rlPersonalPassword = null;
    target.rlPersonalExit = null;
    target.ll_person_icon_layout = null;
    target.ll_personal_info = null;
    target.tvUserName = null;
    target.tvEmployeeName = null;
    target.tvEmployeePhone = null;
    target.tvEmployeeNum = null;
    target.ivUserPortrait = null;
    target.ll_modify_password = null;
  }
}
