/*
 * Handles the confirm button: reads the user name, password and staff id from the activity's
 * inputs, trimmed, and checks them in order. The first failing check shows a short toast and
 * stops. Only when all checks pass does it call submitRegistration on the activity.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.solrator.anan_carmate.utils.CommonUtils;

class RegisterNextActivity$1 implements View.OnClickListener {
    final RegisterNextActivity activity;
    RegisterNextActivity$1(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
            // Because of trimming, leading or trailing spaces never count toward the length checks
            // below.
            String userName = activity.userNameInput.getText().toString().trim();
            String password = activity.passwordInput.getText().toString().trim();
            String staffId = activity.staffIdInput.getText().toString().trim();
            // The staff id is not checked here, so an empty staff id still reaches
            // submitRegistration.
            if (userName.length() < 1) {
                Toast.makeText(activity, "您的用户名为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (password.length() < 1) {
                Toast.makeText(activity, "您的密码为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (password.length() < 8) {
                Toast.makeText(activity, "为了安全起见,密码长度最小为8",Toast.LENGTH_SHORT).show();
                return;
            } else if (!CommonUtils.containsLetterAndDigit(password)) {
                Toast.makeText(activity, "为了安全起见,密码必须同时包含数字和字母",Toast.LENGTH_SHORT).show();
                return;
            } else {
                // 提交注册
                activity.submitRegistration(userName, password, staffId);
            }
    }
}
