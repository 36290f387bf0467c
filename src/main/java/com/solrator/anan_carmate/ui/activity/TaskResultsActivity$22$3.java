/*
 * Click handler for the trip button shown in the read-only task view. It opens ShowRoutlineImage
 * with the route photo's URL. When the task has no route photo, it shows a dialog instead.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.ui.activity.appsdetail.ShowRoutlineImage;

class TaskResultsActivity$22$3 implements View.OnClickListener {
    final TaskResultsActivity$22 subscriber;

    TaskResultsActivity$22$3(TaskResultsActivity$22 taskSubscriber) {
        this.subscriber = taskSubscriber;
    }

    @Override
    public void onClick(View v) {
        // pendingPhoto is copied from the task's route photo in TaskResultsActivity$22, so it is
        // null until details load or when the task carries no route photo.
        if (this.subscriber.activity.pendingPhoto != null) {
            String wpendImage = this.subscriber.activity.pendingPhoto.getUrl();
            Log.e("TAG", "URL:====" + wpendImage);
            Intent wintent = new Intent(this.subscriber.activity, ShowRoutlineImage.class);
            wintent.putExtra("IAMGE_URL", wpendImage);
            this.subscriber.activity.startActivity(wintent);
            return;
        }

        // The message says, in Chinese, that this vehicle-use request has no trip data and asks
        // the user to check.
        NetErrorDialog.ErrorDialog errorDialog = new NetErrorDialog.ErrorDialog(this.subscriber.activity);
        errorDialog.setMessage("此用车申请单无行程数据，请确认");
        errorDialog.confirmButton.setText("确定");
        errorDialog.confirmButton.setOnClickListener(new TaskResultsActivity$22$3$1(this, errorDialog));
        errorDialog.show();
    }
}
