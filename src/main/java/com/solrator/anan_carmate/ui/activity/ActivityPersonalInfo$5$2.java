/*
 * Cancel button of the logout dialog. It dismisses the dialog the outer listener stored on the
 * activity and leaves the user logged in.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

class ActivityPersonalInfo$5$2 implements View.OnClickListener {
    final ActivityPersonalInfo$5 listener;

    ActivityPersonalInfo$5$2(final ActivityPersonalInfo$5 listener) {
        this.listener = listener;
    }

    public void onClick(final View view) {
        this.listener.activity.dialog.dismiss();
    }
}
