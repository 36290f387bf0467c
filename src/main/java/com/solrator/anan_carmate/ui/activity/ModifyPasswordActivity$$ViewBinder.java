/*
 * Connects the six views that ModifyPasswordActivity uses to its fields. bind looks up each view
 * by its numeric id through the Finder, casts it and stores it. unbind sets all six back to null.
 * The quoted label is the field name ButterKnife reports when a view is missing or has the wrong
 * type. No listeners are attached here.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must finish before any text change reaches ModifyPasswordActivity$textChange, which reads
   * modifyPasswordEdit, newPasswordEdit and confirmButton. onCreate calls ButterKnife.bind before
   * it adds the watcher, which keeps this order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131559116, "field 'modify_password'");
    target.modifyPasswordEdit = (EditText) finder.castView(view, 2131559116, "field 'modify_password'");
    view = finder.findRequiredView(source, 2131559120, "field 'modify_password_new'");
    target.newPasswordEdit = (EditText) finder.castView(view, 2131559120, "field 'modify_password_new'");
    view = finder.findRequiredView(source, 2131559115, "field 'modify_password_visibility'");
    target.passwordVisibilityIcon = (ImageView) finder.castView(view, 2131559115, "field 'modify_password_visibility'");
    view = finder.findRequiredView(source, 2131559119, "field 'modify_password_new_visibility'");
    target.newPasswordVisibilityIcon = (ImageView) finder.castView(view, 2131559119, "field 'modify_password_new_visibility'");
    // backIcon is bound like the others; its clicks come through the layout's android:onClick.
    view = finder.findRequiredView(source, 2131559114, "field 'modify_password_back'");
    target.backIcon = (ImageView) finder.castView(view, 2131559114, "field 'modify_password_back'");
    view = finder.findRequiredView(source, 2131559121, "field 'modify_password_confirm'");
    target.confirmButton = (Button) finder.castView(view, 2131559121, "field 'modify_password_confirm'");
  }

  /**
   * After this runs, the watcher and onClick would read null fields if they were still triggered.
   */
  @Override public void unbind(T target) {
    target.modifyPasswordEdit = null;
    target.newPasswordEdit = null;
    target.passwordVisibilityIcon = null;
    target.newPasswordVisibilityIcon = null;
    target.backIcon = null;
    target.confirmButton = null;
  }
}
