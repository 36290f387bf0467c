/*
 * Receives the change-password result on the main thread. onNext casts each item to
 * CommonRespData, and handleResponse logs it as JSON. It then either shows a success toast and
 * closes the screen, or shows the server's message and leaves the screen open. onError logs the
 * throwable and passes it to NetUtil.handleError.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.google.gson.Gson;

import rx.Subscriber;

class ModifyPasswordActivity$1
        extends Subscriber {

    final ModifyPasswordActivity activity;

    ModifyPasswordActivity$1(ModifyPasswordActivity modifypasswordactivity) {
        super();
        activity = modifypasswordactivity;
    }

    @Override
    public void onNext(Object obj) {
        handleResponse((CommonRespData) obj);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        LogUtil.log((new StringBuilder()).append("修改密码失败").append(throwable.toString()).toString());
        // Transport failures are logged and passed to NetUtil.handleError. The screen stays open.
        NetUtil.handleError(throwable, activity);
    }

    public void handleResponse(CommonRespData commonrespdata) {
        LogUtil.log((new StringBuilder()).append("修改密码回掉成功").append((new Gson()).toJson(commonrespdata).toString()).toString());
        // A null error code counts as success: errCode null or 0 finishes the activity, while
        // errCode 1 only shows getErrMsg.
        if (commonrespdata.getErrCode() == null || commonrespdata.getErrCode().intValue() == 0) {
            ToastUtil.show(activity, "修改密码成功");
            activity.finish();
        } else {
            ToastUtil.show(activity, commonrespdata.getErrMsg());
        }
    }
}
