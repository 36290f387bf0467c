package com.solrator.anan_carmate.ui.activity;

import android.view.View;

class ActivityPersonalInfo$4 implements View.OnClickListener {
    final ActivityPersonalInfo activity4;

    ActivityPersonalInfo$4(final ActivityPersonalInfo personalInfo) {
        this.activity4 = personalInfo;
    }

    /**
     * The back arrow only finishes this activity.
     */
    public void onClick(final View view) {
        this.activity4.finish();
    }
}
