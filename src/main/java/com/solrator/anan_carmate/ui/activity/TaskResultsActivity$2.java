/*
 * Click handler for an error dialog's button: it calls the activity's fillActionForm first and
 * then dismisses the dialog, so the form is filled while the dialog is still showing.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class TaskResultsActivity$2 implements View.OnClickListener {
    final TaskResultsActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    TaskResultsActivity$2(TaskResultsActivity taskResultsActivity, NetErrorDialog.ErrorDialog errorDialog) {
        this.activity = taskResultsActivity;
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.fillActionForm();
        this.dialog.dismiss();
    }
}
