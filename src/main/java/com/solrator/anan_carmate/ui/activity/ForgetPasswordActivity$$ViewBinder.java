/*
 * Connects the seven widget fields of the password-reset screen to views in the inflated layout,
 * and disconnects them again. bind looks up each view by resource id through the Finder, casts it
 * to the field's type and stores it on the target. unbind sets the same fields back to null. bind
 * must run before any code that reads these fields, such as the watchers, subscribers and timer
 * that work on the buttons and inputs.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
	/**
	 * findRequiredView throws when an id is missing from the layout, and the quoted field
	 * description goes into that error's message, so a renamed id fails here rather than later as
	 * a null field.
	 */
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		target.confirmButton = finder.castView((View) finder.findRequiredView(source, R.id.retrieve_password_confirm, "field 'retrieve_password_confirm'"), R.id.retrieve_password_confirm, "field 'retrieve_password_confirm'");
		target.backImage = finder.castView((View) finder.findRequiredView(source, R.id.retrieve_password_back_id, "field 'retrieve_password_back_id'"), R.id.retrieve_password_back_id, "field 'retrieve_password_back_id'");
		target.phoneInput = finder.castView((View) finder.findRequiredView(source, R.id.retrieve_password_et_phone_num, "field 'retrieve_password_et_phone_num'"), R.id.retrieve_password_et_phone_num, "field 'retrieve_password_et_phone_num'");
		target.verificationInput = finder.castView((View) finder.findRequiredView(source, R.id.retrieve_password_et_verification, "field 'retrieve_password_et_verification'"), R.id.retrieve_password_et_verification, "field 'retrieve_password_et_verification'");
		target.getCodeButton = finder.castView((View) finder.findRequiredView(source, R.id.retrieve_password_btn_get_verification_code, "field 'retrieve_password_btn_get_verification_code'"), R.id.retrieve_password_btn_get_verification_code, "field 'retrieve_password_btn_get_verification_code'");
		target.newPasswordInput = finder.castView((View) finder.findRequiredView(source, R.id.retrieve_password_et_new_password, "field 'retrieve_password_et_new_password'"), R.id.retrieve_password_et_new_password, "field 'retrieve_password_et_new_password'");
		target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.tv_main_title, "field 'tv_main_title'"), R.id.tv_main_title, "field 'tv_main_title'");
	}

	/**
	 * Clears every field that bind set, so the activity no longer holds the view objects once it
	 * is unbound.
	 */
	@Override
	public void unbind(T target) {
		target.confirmButton = null;
		target.backImage = null;
		target.phoneInput = null;
		target.verificationInput = null;
		target.getCodeButton = null;
		target.newPasswordInput = null;
		target.titleText = null;
	}
}
