/*
 * Binds the six view fields of RegisterNextActivity to views found in a source by numeric id, and
 * clears them again. bind looks up each view with findRequiredView and casts it to the field's
 * type with castView, passing a field label that ButterKnife uses in its error messages. unbind
 * sets every one of those fields back to null, so the target must be bound again before its views
 * are used.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class RegisterNextActivity$$ViewBinder<T extends RegisterNextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view and then casts it. A missing view fails inside
   * findRequiredView rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558729, "field 'll_register_next_staffId'");
    target.staffIdLayout = (LinearLayout) finder.castView(view, 2131558729, "field 'll_register_next_staffId'");
    view = finder.findRequiredView(source, 2131558731, "field 'register_next_confirm'");
    target.confirmButton = (Button) finder.castView(view, 2131558731, "field 'register_next_confirm'");
    view = finder.findRequiredView(source, 2131558726, "field 'register_next_et_user_name'");
    target.userNameInput = (EditText) finder.castView(view, 2131558726, "field 'register_next_et_user_name'");
    view = finder.findRequiredView(source, 2131558728, "field 'register_next_et_password'");
    target.passwordInput = (EditText) finder.castView(view, 2131558728, "field 'register_next_et_password'");
    view = finder.findRequiredView(source, 2131558724, "field 'register_next_back_id'");
    target.backImage = (ImageView) finder.castView(view, 2131558724, "field 'register_next_back_id'");
    view = finder.findRequiredView(source, 2131558730, "field 'register_next_et_staffId'");
    target.staffIdInput = (EditText) finder.castView(view, 2131558730, "field 'register_next_et_staffId'");
  }

  /**
   * Drops every view reference that bind set, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.staffIdLayout = null;
    target.confirmButton = null;
    target.userNameInput = null;
    target.passwordInput = null;
    target.backImage = null;
    target.staffIdInput = null;
  }
}
