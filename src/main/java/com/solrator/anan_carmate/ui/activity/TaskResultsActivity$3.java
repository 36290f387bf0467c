/*
 * Dialog button handler that clears hasUnsaved, sets shouldCache and dismisses the dialog, leaving
 * the activity open; TaskResultsActivity$4 and $5 finish the activity instead.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class TaskResultsActivity$3 implements View.OnClickListener {
    final TaskResultsActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    TaskResultsActivity$3(TaskResultsActivity taskResultsActivity, NetErrorDialog.ErrorDialog errorDialog) {
        this.activity = taskResultsActivity;
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.hasUnsaved = false;
        this.activity.shouldCache = true;
        this.dialog.dismiss();
    }
}
