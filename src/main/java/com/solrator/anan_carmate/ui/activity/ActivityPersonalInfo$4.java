/*
 * Click listener that closes the personal-info screen by finishing the activity.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

class ActivityPersonalInfo$4 implements View.OnClickListener {
    final ActivityPersonalInfo activity;

    ActivityPersonalInfo$4(final ActivityPersonalInfo personalInfo) {
        this.activity = personalInfo;
    }

    public void onClick(final View view) {
        this.activity.finish();
    }
}
