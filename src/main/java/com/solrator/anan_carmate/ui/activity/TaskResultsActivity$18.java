/*
 * Passes every emission it receives, cast to Void, to the activity's onBackPressed, so this action
 * behaves like the system back key.
 */
package com.solrator.anan_carmate.ui.activity;

import rx.functions.Action1;

class TaskResultsActivity$18 implements Action1 {
    final TaskResultsActivity activity;

    TaskResultsActivity$18(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void call(Object obj) {
        handleBack((Void) obj);
    }

    public void handleBack(Void unused) {
        this.activity.onBackPressed();
    }
}
