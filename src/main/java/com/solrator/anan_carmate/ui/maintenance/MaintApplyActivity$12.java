/*
 * Handles the confirm button of the startup restore dialog: it copies the cached application back
 * into the form through restoreFromCache, then closes the dialog, leaving shouldCache unchanged.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class MaintApplyActivity$12 implements View.OnClickListener {
    final MaintApplyActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    MaintApplyActivity$12(final MaintApplyActivity activity, final NetErrorDialog.ErrorDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.activity.restoreFromCache();
        this.dialog.dismiss();
    }
}
