/*
 * Forwards a tap on the title bar's submit text to submit, which checks the phone and photo upload
 * state before sending.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

class MaintApplyActivity$3 implements View.OnClickListener {
    final MaintApplyActivity activity;

    MaintApplyActivity$3(final MaintApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.submit();
    }
}
