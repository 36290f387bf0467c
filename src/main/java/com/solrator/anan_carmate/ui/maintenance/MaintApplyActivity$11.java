/*
 * Handles the discard button of the leave-while-editing dialog: it clears editPending before
 * finishing, so any form onDestroy caches is stored as not pending.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class MaintApplyActivity$11 implements View.OnClickListener {
    final MaintApplyActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    MaintApplyActivity$11(final MaintApplyActivity activity, final NetErrorDialog.ErrorDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.activity.editPending = false;
        this.dialog.dismiss();
        this.activity.finish();
    }
}
