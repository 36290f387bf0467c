package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.utils.ToastUtil;

import rx.functions.Action1;

class TaskResultsActivity$17 implements Action1 {
    final TaskResultsActivity activity;

    TaskResultsActivity$17(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void call(Object obj) {
        // Runs on a submit click. The fee length check always comes first, and submission happens
        // only while the activity reports the pictures as valid.
        validateAndSubmit((Void) obj);
    }

    public void validateAndSubmit(Void unused) {
        if (!this.activity.isFeeWithinLimit()) {
            ToastUtil.show(this.activity, "填入费用整数位不能超过长度7");
            return;
        }
        if (this.activity.arePicturesValid()) {
            this.activity.onSubmitClicked();
        }
    }
}
