/*
 * Dialog button handler that dismisses the dialog, clears hasUnsaved and finishes the activity, so
 * the screen closes without flagging unsaved data, unlike TaskResultsActivity$4.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class TaskResultsActivity$5 implements View.OnClickListener {
    final TaskResultsActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    TaskResultsActivity$5(TaskResultsActivity taskResultsActivity, NetErrorDialog.ErrorDialog errorDialog) {
        this.activity = taskResultsActivity;
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.hasUnsaved = false;
        this.activity.finish();
    }
}
