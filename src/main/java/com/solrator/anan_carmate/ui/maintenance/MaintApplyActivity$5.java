/*
 * Routes the title bar's back button through onBackPressed, so a pending draft brings up the
 * discard dialog instead of closing at once.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

class MaintApplyActivity$5 implements View.OnClickListener {
    final MaintApplyActivity activity;

    MaintApplyActivity$5(final MaintApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
