/*
 * Shows the avatar-source popup over the personal-info layout, with zero offsets, when the
 * portrait row is clicked.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

class ActivityPersonalInfo$7 implements View.OnClickListener {
    final ActivityPersonalInfo activity;

    ActivityPersonalInfo$7(final ActivityPersonalInfo personalInfo) {
        this.activity = personalInfo;
    }

    public void onClick(final View view) {
        this.activity.tailorPopup.showAtLocation(this.activity.ll_personal_info, 17, 0, 0);
    }
}
