/*
 * Looks up every view that FragmentMine's bound fields need inside a root source object and
 * assigns each one to its field, then clears those same fields on unbind. bind handles the sixteen
 * fields one at a time in a fixed order: findRequiredView locates the view by id, and castView
 * converts it to the field's declared type. unbind sets the same sixteen fields back to null.
 * After that, the fragment no longer refers to the views, so reading them gives null until bind
 * runs again.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binder that ButterKnife uses for FragmentMine and its subclasses, because T is bounded by
 * FragmentMine and all target fields are reached directly.
 */
public class FragmentMine$$ViewBinder<T extends FragmentMine> implements ViewBinder<T> {
  /**
   * source is the root to search, such as the view FragmentMine inflates. Each lookup is required,
   * so a view absent from source makes findRequiredView fail, and the quoted description names the
   * field in that error. castView likewise fails with the same description when the view's class
   * does not match the field type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558934, "field 'rl_supplier_authentication'");
    target.supplierAuthenticationLayout = finder.castView(view, 2131558934, "field 'rl_supplier_authentication'");
    view = finder.findRequiredView(source, 2131558933, "field 'gray_zone_supplier_authentication'");
    target.grayZoneSupplierAuthenticationLayout = finder.castView(view, 2131558933, "field 'gray_zone_supplier_authentication'");
    view = finder.findRequiredView(source, 2131558937, "field 'iv_is_working'");
    target.workingStateSwitch = finder.castView(view, 2131558937, "field 'iv_is_working'");
    view = finder.findRequiredView(source, 2131558932, "field 'rl_to_personal_info'");
    target.personalInfoLayout = finder.castView(view, 2131558932, "field 'rl_to_personal_info'");
    view = finder.findRequiredView(source, 2131558940, "field 'rl_mine_about'");
    target.aboutLayout = finder.castView(view, 2131558940, "field 'rl_mine_about'");
    view = finder.findRequiredView(source, 2131558941, "field 'rl_version_update'");
    target.versionUpdateLayout = finder.castView(view, 2131558941, "field 'rl_version_update'");
    view = finder.findRequiredView(source, 2131558938, "field 'rl_message_notice'");
    target.messageNoticeLayout = finder.castView(view, 2131558938, "field 'rl_message_notice'");
    view = finder.findRequiredView(source, 2131558930, "field 'fragment_mine_tv_name'");
    target.nameText = finder.castView(view, 2131558930, "field 'fragment_mine_tv_name'");
    view = finder.findRequiredView(source, 2131558931, "field 'fragment_mine_tv_status'");
    target.statusText = finder.castView(view, 2131558931, "field 'fragment_mine_tv_status'");
    view = finder.findRequiredView(source, 2131558928, "field 'fragment_working_state'");
    target.workingStateIcon = finder.castView(view, 2131558928, "field 'fragment_working_state'");
    view = finder.findRequiredView(source, 2131558936, "field 'rl_is_open'");
    target.openLayout = finder.castView(view, 2131558936, "field 'rl_is_open'");
    view = finder.findRequiredView(source, 2131558914, "field 'fragment_homepage_pit_id'");
    target.avatarImage = finder.castView(view, 2131558914, "field 'fragment_homepage_pit_id'");
    view = finder.findRequiredView(source, 2131558943, "field 'versionName'");
    target.versionNameText = finder.castView(view, 2131558943, "field 'versionName'");
    view = finder.findRequiredView(source, 2131558944, "field 'isNewVersionImage'");
    target.newVersionImage = finder.castView(view, 2131558944, "field 'isNewVersionImage'");
    view = finder.findRequiredView(source, 2131558939, "field 'rlClearCookies'");
    target.clearCookiesLayout = finder.castView(view, 2131558939, "field 'rlClearCookies'");
    view = finder.findRequiredView(source, 2131558926, "field 'upLayout'");
    target.upLayout = finder.castView(view, 2131558926, "field 'upLayout'");
  }

  /**
   * Reached through ButterKnife.unbind, which FragmentMine calls in onDestroyView and again in
   * onDestroy. Clearing the fields twice does no harm.
   */
  @Override public void unbind(T target) {
    target.supplierAuthenticationLayout = null;
    target.grayZoneSupplierAuthenticationLayout = null;
    target.workingStateSwitch = null;
    target.personalInfoLayout = null;
    target.aboutLayout = null;
    target.versionUpdateLayout = null;
    target.messageNoticeLayout = null;
    target.nameText = null;
    target.statusText = null;
    target.workingStateIcon = null;
    target.openLayout = null;
    target.avatarImage = null;
    target.versionNameText = null;
    target.newVersionImage = null;
    target.clearCookiesLayout = null;
    target.upLayout = null;
  }
}
