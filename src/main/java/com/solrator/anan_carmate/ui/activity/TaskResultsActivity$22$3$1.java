/*
 * Confirm-button handler for the no-trip-data dialog shown by TaskResultsActivity$22$3; it only
 * dismisses the dialog and leaves the activity open, unlike the server-error dialog's handler.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class TaskResultsActivity$22$3$1 implements View.OnClickListener {
    final TaskResultsActivity$22$3 listener;
    final NetErrorDialog.ErrorDialog dialog;

    TaskResultsActivity$22$3$1(TaskResultsActivity$22$3 routeListener, NetErrorDialog.ErrorDialog errorDialog) {
        this.listener = routeListener;
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
