/*
 * Fills RegisterActivity's thirteen view fields from an inflated layout and clears them again.
 * bind looks up each view by integer id in source, casts it to the field's declared type and
 * stores it on target. unbind nulls exactly those fields. Only field assignment happens here: no
 * click or text listeners are attached, so the activity must wire any handlers itself after
 * binding.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Every view is required. If any id is absent from source, findRequiredView throws, and the
   * quoted field text names the lookup that failed, so bind must run after setContentView. The
   * cast step fails the same way when a view's class does not match the field's declared type, for
   * example when a field typed LinearLayout meets a view of another class.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558709, "field 'iv_register_supplier'");
    target.supplierIcon = finder.castView(view, 2131558709, "field 'iv_register_supplier'");
    view = finder.findRequiredView(source, 2131558706, "field 'iv_normal_user'");
    target.normalUserIcon = finder.castView(view, 2131558706, "field 'iv_normal_user'");
    view = finder.findRequiredView(source, 2131558707, "field 'tv_normal_user'");
    target.normalUserText = finder.castView(view, 2131558707, "field 'tv_normal_user'");
    view = finder.findRequiredView(source, 2131558710, "field 'tv_register_supplier'");
    target.supplierText = finder.castView(view, 2131558710, "field 'tv_register_supplier'");
    view = finder.findRequiredView(source, 2131558713, "field 'register_et_phone_num'");
    target.phoneEdit = finder.castView(view, 2131558713, "field 'register_et_phone_num'");
    view = finder.findRequiredView(source, 2131558718, "field 'register_et_verification'");
    target.codeEdit = finder.castView(view, 2131558718, "field 'register_et_verification'");
    view = finder.findRequiredView(source, 2131558722, "field 'register_regulations_tv'");
    target.regulationsText = finder.castView(view, 2131558722, "field 'register_regulations_tv'");
    view = finder.findRequiredView(source, 2131558721, "field 'register_regulation_layout'");
    target.regulationLayout = finder.castView(view, 2131558721, "field 'register_regulation_layout'");
    view = finder.findRequiredView(source, 2131558703, "field 'register_back_id'");
    target.backIcon = finder.castView(view, 2131558703, "field 'register_back_id'");
    view = finder.findRequiredView(source, 2131558716, "field 'btn_register_get_verification_code'");
    target.getCodeButton = finder.castView(view, 2131558716, "field 'btn_register_get_verification_code'");
    view = finder.findRequiredView(source, 2131558701, "field 'register_root'");
    target.rootLayout = finder.castView(view, 2131558701, "field 'register_root'");
    view = finder.findRequiredView(source, 2131558719, "field 'register_next_part'");
    target.nextPartLayout = finder.castView(view, 2131558719, "field 'register_next_part'");
    view = finder.findRequiredView(source, 2131558720, "field 'register_next_btn'");
    target.nextButton = finder.castView(view, 2131558720, "field 'register_next_btn'");
  }

  /**
   * Sets each field bound above back to null, covering the same set as bind, so any use of a view
   * after unbinding sees null rather than a stale view.
   */
  @Override public void unbind(T target) {
    target.supplierIcon = null;
    target.normalUserIcon = null;
    target.normalUserText = null;
    target.supplierText = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.regulationsText = null;
    target.regulationLayout = null;
    target.backIcon = null;
    target.getCodeButton = null;
    target.rootLayout = null;
    target.nextPartLayout = null;
    target.nextButton = null;
  }
}
