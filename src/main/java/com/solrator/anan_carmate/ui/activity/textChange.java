/*
 * One watcher is shared by the phone, code and new-password fields. On any change it rechecks all
 * three, and it enables and colors the confirm button only while each trimmed text is non-empty.
 * Only presence is checked here; format, length and letter-digit rules are applied on click in the
 * activity.
 */
package com.solrator.anan_carmate.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrator.anan_carmate.R;

class textChange implements TextWatcher {
    private final ForgetPasswordActivity activity;

    textChange(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        // All three fields are read from the activity instead of the charSequence argument,
        // because that argument belongs only to whichever input changed. By this callback, the
        // field's text already holds the new value.
        boolean Sign1 = activity.phoneInput.getText().toString().trim().length() > 0;
        boolean Sign2 = activity.verificationInput.getText().toString().trim().length() > 0;
        boolean Sign3 = activity.newPasswordInput.getText().toString().trim().length() > 0;
        // The non-short-circuit & gives the same result as && here because all three operands are
        // plain booleans that were already computed.
        if (Sign1 & Sign2 & Sign3) {
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.color_login_btn_text));
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.color_third_password_btn_default));
            activity.confirmButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
