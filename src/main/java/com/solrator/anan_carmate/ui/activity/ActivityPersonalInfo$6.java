/*
 * Opens the password change screen when the modify-password row is clicked. This activity is not
 * finished, so it stays underneath.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;
import android.view.View;

class ActivityPersonalInfo$6 implements View.OnClickListener {
    final ActivityPersonalInfo activity;

    ActivityPersonalInfo$6(final ActivityPersonalInfo personalInfo) {
        this.activity = personalInfo;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setClass(this.activity, ModifyPasswordActivity.class);
        this.activity.startActivity(intent);
    }
}
