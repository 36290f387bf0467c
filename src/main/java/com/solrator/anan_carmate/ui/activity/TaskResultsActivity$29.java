/*
 * Subscriber for submitting the task result. Starting the request sets shouldCache. A non-null
 * response clears hasUnsaved, removes the task's saved mileage, shows a success toast and finishes
 * the activity with RESULT_OK. Completion clears CacheUtil, and errors go to NetUtil.handleError
 * with TaskResultsActivity$29$1, which flags unsaved data on timeouts and connect failures.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.bean.DrvActionRespData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.CacheUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.google.gson.Gson;

class TaskResultsActivity$29 extends YvmSubscriber {
    final TaskResultsActivity activity;

    TaskResultsActivity$29(TaskResultsActivity taskResultsActivity, Activity activity) {
        super(activity);
        this.activity = taskResultsActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.shouldCache = true;
    }

    @Override
    public void onCompleted() {
        Log.v("TAG", "onCompleted");
        // In RxJava, onCompleted and onError exclude each other, so the cache is cleared only when
        // the request completes without error.
        CacheUtil.clear();
    }

    @Override
    public void onNext(Object obj) {
        handleSubmitResult((DrvActionRespData) obj);
    }

    public void handleSubmitResult(DrvActionRespData data) {
        super.onNext(data);
        if (data != null) {
            LogUtil.log("提交任务结果成功" + new Gson().toJson(data).toString());
            if (data != null) {
                this.activity.hasUnsaved = false;
                // Removes the same oid-plus-"mileage" key that TaskResultsActivity$22 and $23
                // read, so a later load of this task reads 0.
                MyApplication.preferences.edit().remove(this.activity.taskData.getTaskOid() + "mileage").apply();
                LogUtil.log("request ok user_status" + UserInfoUtil.getInstance().getOrderStatus());
                Toast.makeText(this.activity, "提交成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK reports the successful submission to the screen that started this one
                // before it closes.
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                return;
            }
            Toast.makeText(this.activity, "提交失败！", Toast.LENGTH_SHORT).show();
            LogUtil.log("request fail: " + new Gson().toJson(data).toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        LogUtil.log("onError = " + e.getMessage());
        NetUtil.handleError(e, this.activity, new TaskResultsActivity$29$1(this));
    }
}
