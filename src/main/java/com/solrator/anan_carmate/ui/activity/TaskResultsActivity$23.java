/*
 * Subscriber for the initial task load. It stores the task and reads the task's saved mileage from
 * preferences. For a task in state 6 it looks for an action cached locally under the task oid; if
 * one exists, the activity shows its unsubmitted-data dialog. It then binds the task with
 * bindTaskDetail(0), and errors go straight to NetUtil.handleError.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.bean.DrvActionData;
import com.solrator.anan_carmate.bean.DrvTaskData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.CacheUtil;
import com.solrator.anan_carmate.utils.LogUtil;

class TaskResultsActivity$23 extends YvmSubscriber {
    final TaskResultsActivity activity;

    TaskResultsActivity$23(TaskResultsActivity taskResultsActivity, Activity activity) {
        super(activity);
        this.activity = taskResultsActivity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Object obj) {
        handleTaskLoaded((DrvTaskData) obj);
    }

    public void handleTaskLoaded(DrvTaskData data) {
        super.onNext(data);
        if (data != null) {
            this.activity.taskData = data;
            this.activity.mileage = MyApplication.preferences.getLong(String.valueOf(this.activity.taskData.getTaskOid()) + "mileage", 0);
            LogUtil.log("mileleage = " + this.activity.mileage + "oid = " + this.activity.taskData.getTaskOid());
            // The cache is keyed by the oid as a string, e.g. oid 42 uses "42". The CacheUtil
            // instance and any cached action found are kept on the activity.
            if (this.activity.taskData.getState() == 6) {
                this.activity.actionCache = new CacheUtil(DrvActionData.class, "" + this.activity.taskData.getTaskOid());
                this.activity.cachedAction = (DrvActionData) this.activity.actionCache.get();
                if (this.activity.cachedAction != null) {
                    this.activity.showUnsubmittedDialog();
                }
            }
            // Binding runs whether or not the unsubmitted-data dialog was shown.
            this.activity.bindTaskDetail(0);
            LogUtil.log(this.activity.taskOid + "==isFromMap");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        NetUtil.handleError(e, this.activity);
    }
}
