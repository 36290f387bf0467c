/*
 * Handles the server's reply to a logout request. Both an error and a non-null response run the
 * same steps: clear the in-memory user info, open the login screen with show_info set to true,
 * clear the stored user info in shared preferences, and finish this activity. A null response does
 * nothing.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import rx.Subscriber;

class ActivityPersonalInfo$8 extends Subscriber<CommonRespData> {
    final ActivityPersonalInfo activity;

    ActivityPersonalInfo$8(final ActivityPersonalInfo personalInfo) {
        this.activity = personalInfo;
    }

    public void onCompleted() {
    }

    /**
     * A failed logout request still logs the user out locally, so an unreachable server cannot
     * keep the session open on the device.
     */
    public void onError(final Throwable t) {
        LogUtil.log("请求退出失败");
        // The singleton is checked for null so that clear is only called when an instance exists.
        if (UserInfoUtil.getInstance() != null) {
            UserInfoUtil.getInstance().clear();
        }
        final Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing login screen in the task
        // instead of stacking a second one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Bundle extras = new Bundle();
        extras.putBoolean("show_info", true);
        intent.putExtras(extras);
        this.activity.startActivity(intent);
        this.activity.sharePreference.clearUserInfo();
        this.activity.finish();
    }

    public void onNext(final CommonRespData commonRespData) {
        if (commonRespData != null) {
            LogUtil.log("请求退出成功");
            if (UserInfoUtil.getInstance() != null) {
                UserInfoUtil.getInstance().clear();
            }
            final Intent intent = new Intent();
            intent.setClass(this.activity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final Bundle extras = new Bundle();
            extras.putBoolean("show_info", true);
            intent.putExtras(extras);
            this.activity.startActivity(intent);
            this.activity.sharePreference.clearUserInfo();
            this.activity.finish();
        }
    }
}
