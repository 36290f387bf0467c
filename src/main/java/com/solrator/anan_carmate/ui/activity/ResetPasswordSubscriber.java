/*
 * Receives the reply to the password-change request and reports it through the activity. A failed
 * request is logged and passed to NetUtil.handleError. A reply is otherwise judged by its error
 * code.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.google.gson.Gson;

import rx.Subscriber;

class ResetPasswordSubscriber extends Subscriber<CommonRespData> {
    private final ForgetPasswordActivity activity;

    ResetPasswordSubscriber(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.log("忘记密码中修改密码回掉失败");
        NetUtil.handleError(e, activity);
    }

    @Override
    public void onNext(CommonRespData commonRespData) {
        handleResetResponse(commonRespData);

    }

    public void handleResetResponse(CommonRespData toJson) {
        LogUtil.log("忘记密码中修改密码回掉成功" + new Gson().toJson(toJson).toString());
        // A null error code counts as success, just like 0. For example, errCode 5 shows errMsg
        // and keeps the screen open, while null or 0 shows the success toast and closes it.
        if (toJson.getErrCode() != null && toJson.getErrCode() != 0) {
            ToastUtil.show(activity, toJson.getErrMsg());
        } else {
            ToastUtil.show(activity, "修改密码成功");
            activity.finish();
        }
    }
}
