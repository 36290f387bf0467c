/*
 * Confirm button of the logout dialog. It reaches the activity through the outer listener and
 * calls logout.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

class ActivityPersonalInfo$5$1 implements View.OnClickListener {
    final ActivityPersonalInfo$5 listener;

    ActivityPersonalInfo$5$1(final ActivityPersonalInfo$5 listener) {
        this.listener = listener;
    }

    public void onClick(final View view) {
        this.listener.activity.logout();
    }
}
