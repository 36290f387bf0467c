/*
 * Confirm-button handler for the server-error dialog built in TaskResultsActivity$22$1. It
 * dismisses the dialog and then finishes the activity it reaches through the handler's subscriber,
 * so the task screen closes after the error is read.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class TaskResultsActivity$22$1$1 implements View.OnClickListener {
    final TaskResultsActivity$22$1 handler;
    final NetErrorDialog.ErrorDialog dialog;

    TaskResultsActivity$22$1$1(TaskResultsActivity$22$1 errorHandler, NetErrorDialog.ErrorDialog errorDialog) {
        this.handler = errorHandler;
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.handler.subscriber.activity.finish();
    }
}
