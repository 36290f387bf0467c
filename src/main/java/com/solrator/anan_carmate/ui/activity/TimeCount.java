/*
 * Counts down on the get-code button, keeping it unclickable and showing the seconds left, then
 * restores it. It toggles clickable rather than enabled, which leaves the enabled state to
 * PhoneTextAction.
 */
package com.solrator.anan_carmate.ui.activity;

import android.os.CountDownTimer;

import com.solrator.anan_carmate.R;

class TimeCount extends CountDownTimer {
    private final ForgetPasswordActivity activity;

    public TimeCount(ForgetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.activity = activity;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText("获取验证码");
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_login_text));
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        activity.getCodeButton.setClickable(false);
        activity.getCodeButton.setText(millisUntilFinished / 1000 + "秒后重试");
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_login_text));
    }
}
