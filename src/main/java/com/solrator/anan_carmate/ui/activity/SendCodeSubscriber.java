/*
 * Receives the reply to the verification-code request. A successful reply is only logged, and the
 * countdown keeps running. A failure also restores the code button.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.google.gson.Gson;

import rx.Subscriber;

class SendCodeSubscriber extends Subscriber<CommonRespData> {
    private final ForgetPasswordActivity activity;

    SendCodeSubscriber(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called directly. This puts
        // the button back to its "get code" text and makes it clickable at once, without waiting
        // for the 60 seconds.
        activity.timeCount.cancel();
        activity.timeCount.onFinish();
        LogUtil.log("忘记密码中获取验证码回掉失败" + e.toString());
        NetUtil.handleError(e, activity);
    }

    @Override
    public void onNext(CommonRespData commonRespData) {
        handleCodeResponse(commonRespData);

    }

    /**
     * A null reply is skipped so that Gson is not asked to serialize it.
     */
    public void handleCodeResponse(CommonRespData toJson) {
        if (toJson != null) {
            LogUtil.log("忘记密码中获取验证码回掉成功" + new Gson().toJson(toJson).toString());
        }
    }
}
