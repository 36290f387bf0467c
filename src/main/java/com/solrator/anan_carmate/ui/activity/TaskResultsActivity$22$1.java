/*
 * Error callbacks for the task-detail request in TaskResultsActivity$22, given to
 * NetUtil.handleError. Timeouts and connect failures get no extra handling here. For an HTTP
 * error, the response's error body is parsed as CommonRespData. When that carries a non-zero error
 * code, its message is shown in a dialog whose confirm button closes the activity.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

class TaskResultsActivity$22$1 implements NetUtil.OnErrorHandler {
    final Throwable error;
    final TaskResultsActivity$22 subscriber;

    TaskResultsActivity$22$1(TaskResultsActivity$22 taskSubscriber, Throwable e) {
        this.subscriber = taskSubscriber;
        this.error = e;
    }

    @Override
    public boolean onTimeout() {
        return true;
    }

    @Override
    public boolean onConnectFailed() {
        return true;
    }

    @Override
    public boolean onHttpError() {
        CommonRespData respData;
        try {
            // The error body is read as a string and parsed with Gson; a read failure or malformed
            // JSON is caught below and only printed, so no dialog appears.
            respData = (CommonRespData) new Gson().fromJson(((HttpException) this.error).response().errorBody().string(), CommonRespData.class);
            // A null parse result, a null code or a code of 0 shows nothing.
            if (respData != null && respData.getErrCode() != null && respData.getErrCode().intValue() != 0) {
                respData.getErrCode().intValue();
                NetErrorDialog.ErrorDialog errordialog = new NetErrorDialog.ErrorDialog(this.subscriber.activity);
                errordialog.setMessage(respData.getErrMsg());
                errordialog.confirmButton.setText("确定");
                errordialog.confirmButton.setOnClickListener(new TaskResultsActivity$22$1$1(this, errordialog));
                errordialog.show();
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return true;
    }
}
