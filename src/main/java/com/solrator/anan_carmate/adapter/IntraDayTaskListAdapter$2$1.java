/*
 * Subscribes to the unread-message response that follows a granted permission check and, on
 * success, opens the screen for the tapped task. With showResults it starts TaskResultsActivity
 * with the task id and both origin flags false; otherwise it starts TaskMapGuideActivity with only
 * the task id. Errors go to the base subscriber first and then to NetUtil.handleError.
 */
package com.solrator.anan_carmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.ui.activity.TaskMapGuideActivity;
import com.solrator.anan_carmate.ui.activity.TaskResultsActivity;

class IntraDayTaskListAdapter$2$1 extends YvmSubscriber {
    final IntraDayTaskListAdapter$2 outer;

    IntraDayTaskListAdapter$2$1(IntraDayTaskListAdapter$2 outer, Activity activity) {
        super(activity);
        this.outer = outer;
    }

    @Override
    public void onNext(Object data) {
        // The stream is expected to emit SingleValueData; any other type fails at this cast.
        onData((SingleValueData)data);
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e){
        super.onError(e);
        // Uses the adapter's context, which must be an Activity for this cast.
        NetUtil.handleError(e, (Activity)outer.adapter.context);
    }

    public void onData(SingleValueData data) {
        // The payload goes only to the base subscriber; the navigation below does not read it, so
        // any successful response opens a screen.
        super.onNext(data);
        if(outer.showResults) {
            Intent intent = new Intent();
            Bundle tag = new Bundle();
            // The task is looked up by position when the response arrives, so the adapter's list
            // must still hold that index then.
            tag.putInt("TASK_OID", outer.adapter.tasks.get(outer.position).getTaskOid());
            tag.putBoolean("IS_FROM_NOTICE", false);
            tag.putBoolean("IS_FROM_MAP", false);
            intent.putExtras(tag);
            intent.setClass(outer.adapter.context, TaskResultsActivity.class);
            outer.adapter.context.startActivity(intent);
        }
        else {
            Intent intent1 = new Intent();
            Bundle tag1 = new Bundle();
            tag1.putInt("TASK_OID", outer.adapter.tasks.get(outer.position).getTaskOid());
            intent1.putExtras(tag1);
            intent1.setClass(outer.adapter.context, TaskMapGuideActivity.class);
            outer.adapter.context.startActivity(intent1);
        }
    }
}
