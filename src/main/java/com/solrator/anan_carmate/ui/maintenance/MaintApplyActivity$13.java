/*
 * Handles the cancel button of the restore dialog: it overwrites the cache with the activity's
 * fresh apply object, flagged not pending, and turns shouldCache on so onDestroy writes the form
 * again on close.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class MaintApplyActivity$13 implements View.OnClickListener {
    final MaintApplyActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    MaintApplyActivity$13(final MaintApplyActivity activity, final NetErrorDialog.ErrorDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.activity.cacheUtil.put(this.activity.apply, false);
        this.activity.shouldCache = true;
        this.dialog.dismiss();
    }
}
