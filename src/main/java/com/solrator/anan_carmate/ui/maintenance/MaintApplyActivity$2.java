/*
 * Handles the response to submitting the maintenance application. onStart turns shouldCache on, so
 * onDestroy stores the form from then on. onNext hands the response to handleResult, which shows a
 * toast, keeps the response only when its error code is 0, clears editPending on that success and
 * then finishes the activity. onError passes the error to NetUtil.handleError with a handler that
 * marks the draft pending on timeouts and failed connections, and onCompleted clears the cache.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.app.Activity;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.CacheUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.google.gson.Gson;

class MaintApplyActivity$2 extends YvmSubscriber {
    final MaintApplyActivity activity;

    MaintApplyActivity$2(final MaintApplyActivity activity, final Activity context) {
        super(context);
        this.activity = activity;
    }

    public void handleResult(final CommonRespData commonRespData) {
        super.onNext(commonRespData);
        LogUtil.log("on next = " + new Gson().toJson(commonRespData).toString());
        this.activity.respData = null;
        // respData is reset first, so it holds a response only when errCode is 0; a null response
        // and a nonzero errCode both leave it null and keep editPending as it was.
        if (commonRespData == null) {
            ToastUtil.show(this.activity, "\u63d0\u4ea4\u5931\u8d25");
        } else if ((int) commonRespData.getErrCode() == 0) {
            ToastUtil.show(this.activity, "\u63d0\u4ea4\u6210\u529f");
            this.activity.respData = commonRespData;
            this.activity.editPending = false;
        } else {
            ToastUtil.show(this.activity, "\u63d0\u4ea4\u5931\u8d25:" + commonRespData.getErrMsg());
        }
        // The activity closes on success and failure alike; because onStart already set
        // shouldCache, onDestroy then writes the form with the current editPending.
        this.activity.finish();
    }

    @Override
    public void onCompleted() {
        // RxJava calls onCompleted only after a normal completion and never after onError, so a
        // failed request does not clear the cache here.
        CacheUtil.clear();
    }

    @Override
    public void onError(final Throwable t) {
        super.onError(t);
        LogUtil.log("onError = " + t.getMessage());
        NetUtil.handleError(t, this.activity, new MaintApplyActivity$2$1(this));
        this.activity.respData = null;
    }

    @Override
    public void onNext(final Object o) {
        this.handleResult((CommonRespData) o);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.shouldCache = true;
    }
}
