/*
 * Subscriber for the task-detail request. On success it stores the task, the task's route photo
 * and the mileage saved in preferences under the task oid. The task state then decides
 * detailLoaded, isEditing and which handler messages are posted. After that it either hides the
 * editing sections and wires the confirm button, or shows the trip button and locks the fee,
 * station, garage and remark inputs. Both paths end with bindTaskDetail(1), and errors go to
 * NetUtil.handleError with TaskResultsActivity$22$1.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import android.app.Activity;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.DrvTaskData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.CarUseInfoUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.google.gson.Gson;

class TaskResultsActivity$22 extends YvmSubscriber {
    final TaskResultsActivity activity;

    TaskResultsActivity$22(TaskResultsActivity taskResultsActivity, Activity activity) {
        super(activity);
        this.activity = taskResultsActivity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Object obj) {
        handleTaskDetail((DrvTaskData) obj);
    }

    public void handleTaskDetail(DrvTaskData data) {
        super.onNext(data);
        if (data != null) {
            // The key is the oid followed by "mileage", e.g. oid 42 reads "42mileage"; a missing
            // key yields 0.
            this.activity.mileage = MyApplication.preferences.getLong(String.valueOf(data.getTaskOid()) + "mileage", 0);
            LogUtil.log("回调任务详情成功" + new Gson().toJson(data).toString() + "mileleage = " + this.activity.mileage + "oid =" + data.getTaskOid());
            this.activity.taskData = data;
            this.activity.pendingPhoto = data.getRoutePhoto();
            // States 8 and 9 clear detailLoaded. State 6 sets it and posts message 1. State 5 sets
            // it and isEditing. State 7 posts message 2 and clears it. Any other state leaves
            // detailLoaded as it was.
            if (!(data.getState() == 8 || data.getState() == 9)) {
                if (data.getState() == 6) {
                    this.activity.detailLoaded = true;
                    this.activity.handler.sendEmptyMessage(1);
                } else if (data.getState() == 5) {
                    this.activity.detailLoaded = true;
                    this.activity.isEditing = true;
                } else if (data.getState() == 7) {
                    this.activity.handler.sendEmptyMessage(2);
                    this.activity.detailLoaded = false;
                }
            } else {
                this.activity.detailLoaded = false;
            }
            // Message 5 is posted only for state 6 when fromNotice is set, in addition to message
            // 1 posted above.
            if (data.getState() == 6 && this.activity.fromNotice) {
                this.activity.handler.sendEmptyMessage(5);
                LogUtil.log("isFromMsgNotice");
            }
            // detailLoaded chooses the layout: true, as after states 5 and 6, gives the
            // confirm-button view, and false gives the read-only view.
            if (this.activity.detailLoaded) {
                this.activity.stationLayout.setVisibility(View.GONE);
                this.activity.formLayout.setVisibility(View.GONE);
                this.activity.garageLayout.setVisibility(View.GONE);
                this.activity.rateLayout.setVisibility(View.GONE);
                this.activity.addRiderButton.setVisibility(View.GONE);
                this.activity.titleView.setText("任务详情");
                CarUseInfoUtil.getInstance().setTaskData(data);
                this.activity.confirmButton.setVisibility(View.VISIBLE);
                this.activity.confirmButton.setOnClickListener(new TaskResultsActivity$22$2(this));
            } else {
                // In the read-only view the add-rider button is relabelled "行程" (trip) and opens
                // the route photo instead.
                this.activity.addRiderButton.setVisibility(View.VISIBLE);
                this.activity.addRiderButton.setText("行程");
                this.activity.addRiderButton.setEnabled(true);
                // The dissent row and its warning icon appear only when the task is flagged with a
                // dissent.
                if (data.getIsDissent()) {
                    this.activity.dissentLayout.setVisibility(View.VISIBLE);
                    this.activity.dissentIcon.setImageResource(R.drawable.warning);
                } else {
                    this.activity.dissentLayout.setVisibility(View.GONE);
                }
                this.activity.addRiderButton.setOnClickListener(new TaskResultsActivity$22$3(this));
                this.activity.confirmButton.setVisibility(View.GONE);
                // Fee inputs and the station and remark layouts are disabled, the garage and
                // remark fields lose focusability, and the edit icons are hidden, so the form is
                // shown but not editable.
                this.activity.fuelFeeEdit.setEnabled(false);
                this.activity.roadFeeEdit.setEnabled(false);
                this.activity.parkFeeEdit.setEnabled(false);
                this.activity.otherFeeEdit.setEnabled(false);
                this.activity.fuelStationLayout.setEnabled(false);
                this.activity.garageEdit.setFocusable(false);
                this.activity.remarkLayout.setEnabled(false);
                this.activity.remarkEdit.setFocusable(false);
                this.activity.oilStationLayout.setEnabled(false);
                this.activity.oilIcon.setVisibility(View.GONE);
                this.activity.roadIcon.setVisibility(View.GONE);
                this.activity.parkIcon.setVisibility(View.GONE);
                this.activity.otherIcon.setVisibility(View.GONE);
                this.activity.garageIcon.setVisibility(View.GONE);
                this.activity.routeIcon.setVisibility(View.GONE);
                this.activity.oilStationIcon.setVisibility(View.GONE);
            }
            // bindTaskDetail runs last so it sees the taskData, flags and visibility set above;
            // TaskResultsActivity$23 calls it with 0 instead.
            this.activity.bindTaskDetail(1);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The base class handles the error first; it is then logged and passed to NetUtil with a
        // handler that can show a server-error dialog.
        super.onError(e);
        LogUtil.log("onError = " + e.getMessage());
        NetUtil.handleError(e, this.activity, new TaskResultsActivity$22$1(this, e));
    }
}
