/*
 * Handles the save button of the leave-while-editing dialog: it marks the draft as pending, closes
 * the dialog and finishes the activity, so onDestroy stores the form with editPending true if
 * shouldCache is on.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class MaintApplyActivity$10 implements View.OnClickListener {
    final MaintApplyActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    MaintApplyActivity$10(final MaintApplyActivity activity, final NetErrorDialog.ErrorDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.activity.editPending = true;
        this.dialog.dismiss();
        this.activity.finish();
    }
}
