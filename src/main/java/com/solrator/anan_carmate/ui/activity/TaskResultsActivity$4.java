/*
 * Dialog button handler that dismisses the dialog, marks the activity as having unsaved data and
 * finishes it; it differs from TaskResultsActivity$5 only in setting hasUnsaved to true.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class TaskResultsActivity$4 implements View.OnClickListener {
    final TaskResultsActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    TaskResultsActivity$4(TaskResultsActivity taskResultsActivity, NetErrorDialog.ErrorDialog errorDialog) {
        this.activity = taskResultsActivity;
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.hasUnsaved = true;
        this.activity.finish();
    }
}
