/*
 * After each text change in the remark field, copies the field's text, trimmed of leading and
 * trailing whitespace, into the activity's actionData remark, so actionData keeps the latest
 * remark without a separate save step.
 */
package com.solrator.anan_carmate.ui.activity;

import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import rx.functions.Action1;

class TaskResultsActivity$20 implements Action1<TextViewAfterTextChangeEvent> {
    final TaskResultsActivity activity;

    TaskResultsActivity$20(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
        onRemarkChanged(textViewAfterTextChangeEvent);
    }

    public void onRemarkChanged(TextViewAfterTextChangeEvent event) {
        this.activity.actionData.setRemark(this.activity.remarkEdit.getText().toString().trim());
    }
}
