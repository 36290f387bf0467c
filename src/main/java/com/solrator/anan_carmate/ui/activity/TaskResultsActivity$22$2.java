/*
 * Confirm-button handler wired once task details load. In editing mode it starts the driver
 * action. Otherwise it opens TaskMapGuideActivity with the current task's oid and finishes this
 * screen.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrator.anan_carmate.utils.LogUtil;

class TaskResultsActivity$22$2 implements View.OnClickListener {
    final TaskResultsActivity$22 outer;

    TaskResultsActivity$22$2(TaskResultsActivity$22 taskSubscriber) {
        this.outer = taskSubscriber;
    }

    @Override
    public void onClick(View v) {
        // isEditing is set by TaskResultsActivity$22 when the task state is 5; this branch returns
        // and leaves the screen open.
        if (this.outer.activity.isEditing) {
            this.outer.activity.startDriverAction();
            return;
        }
        Intent wintent = new Intent();
        Bundle wbundle = new Bundle();
        wbundle.putInt("TASK_OID", this.outer.activity.taskData.getTaskOid());
        LogUtil.log("jsx ==" + this.outer.activity.taskData.getTaskOid());
        wintent.putExtras(wbundle);
        wintent.setClass(this.outer.activity, TaskMapGuideActivity.class);
        this.outer.activity.startActivity(wintent);
        // Finishing right after startActivity replaces this screen with the map guide, so going
        // back does not return here.
        this.outer.activity.finish();
    }
}
