/*
 * Subscriber for the user detail response. On success it stores the data on the activity and
 * signals the handler to refresh the views. On failure it logs the error and passes it to
 * NetUtil.handleError.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;

import com.solrator.anan_carmate.bean.UserData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.LogUtil;
import com.google.gson.Gson;

class ActivityPersonalInfo$3 extends YvmSubscriber<UserData> {
    final ActivityPersonalInfo activity;

    ActivityPersonalInfo$3(final ActivityPersonalInfo personalInfo, final Activity activity) {
        super(activity);
        this.activity = personalInfo;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable t) {
        super.onError(t);
        LogUtil.log("个人信息获取详情失败" + t.toString());
        NetUtil.handleError(t, activity);
    }

    @Override
    public void onNext(final UserData userData) {
        super.onNext(userData);
        // A null item is skipped, so the previous userData and the views stay unchanged.
        if (userData != null) {
            LogUtil.log("个人信息获取详情成功" + new Gson().toJson(userData).toString());
            this.activity.userData = userData;
            // The view update goes through the handler instead of running directly here. This way
            // updateUserInfoViews runs only after userData has been assigned.
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
