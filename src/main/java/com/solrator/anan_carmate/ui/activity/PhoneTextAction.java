/*
 * Reacts to each after-text-change event from the phone field. It enables and colors the get-code
 * button only while the trimmed phone text passes ViewUtil.isValidPhone. The event object is
 * ignored, and the current text is read from the activity instead.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import rx.functions.Action1;

class PhoneTextAction implements Action1<TextViewAfterTextChangeEvent> {
    private final ForgetPasswordActivity activity;

    PhoneTextAction(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
        updateCodeButton(textViewAfterTextChangeEvent);

    }

    /**
     * Enabled and clickable are separate flags, so enabling the button here does not undo
     * TimeCount's setClickable(false) during a running countdown.
     */
    public void updateCodeButton(TextViewAfterTextChangeEvent event) {
        if (!ViewUtil.isValidPhone(activity.phoneInput.getText().toString().trim())) {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_login_input_username_text));
        } else {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_login_text));
        }
    }
}
