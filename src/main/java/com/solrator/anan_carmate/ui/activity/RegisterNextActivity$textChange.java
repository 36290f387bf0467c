/*
 * Watches the registration inputs and enables the confirm button only while both the user name and
 * the password are non-blank after trimming. It also switches the button's text colour between
 * black and gray to match. It works in onTextChanged and re-reads every input each time, so one
 * instance can be shared by all fields.
 */
package com.solrator.anan_carmate.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrator.anan_carmate.R;

// 实时监听输入框的变化
class RegisterNextActivity$textChange implements TextWatcher {

    final RegisterNextActivity activity;

    RegisterNextActivity$textChange(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings({ "ResourceAsColor" })
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isCanSubmit = false;
        boolean flag = false;// 用户名是否为空
        boolean flag1 = false;// 密码是否为空
        boolean flag2 = false;// 工号是否为空

        // Each check trims first, so input made only of whitespace counts as empty.
        if (activity.userNameInput.getText().toString().trim().length() > 0) {
            flag = true;
        }
        if (activity.passwordInput.getText().toString().trim().length() > 0) {
            flag1 = true;
        }
        if (activity.staffIdInput.getText().toString().trim().length() > 0) {
            flag2 = true;
        }

        // 自定义方法决定当前编辑框输入后是否通过 flag用户名  flag1密码    flag2工号
        if (!activity.normalRegisterMode) {
            isCanSubmit = flag & flag1;
        } else {
            isCanSubmit = flag & flag1 ;
        }

        // For example, name "a" with password "   " gives false, because the spaces trim to
        // nothing, so the button stays disabled.
        if (isCanSubmit) {
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.text_black));// 注册按钮的字体颜色
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.text_gray3));// 注册按钮的字体颜色
            activity.confirmButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
