/*
 * Enables the confirm button only while both password fields hold non-blank text. One instance is
 * attached to both fields, and every change rechecks both of them. When both pass, the button
 * turns colorPrimary and is enabled; otherwise it turns greyTitle and is disabled.
 */
package com.solrator.anan_carmate.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrator.anan_carmate.R;

class ModifyPasswordActivity$textChange
        implements TextWatcher {

    ModifyPasswordActivity activity;

    ModifyPasswordActivity$textChange(ModifyPasswordActivity modifypasswordactivity) {
        super();
        activity = modifypasswordactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        boolean flag = false;
        // Uses the trimmed length, so a field holding only spaces counts as empty: "   " gives
        // length 0, and the button is disabled.
        if (activity.modifyPasswordEdit.getText().toString().trim().length() > 0) {
            flag = true;
        } else {
            flag = false;
        }
        if (activity.newPasswordEdit.getText().toString().trim().length() > 0) {
            // &= true keeps flag and &= false clears it, so flag ends true only when both fields
            // are non-blank.
            flag &= true;
        } else {
            flag &= false;
        }
        if (flag) {
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.greyTitle));
            activity.confirmButton.setEnabled(false);
        }
    }
}
