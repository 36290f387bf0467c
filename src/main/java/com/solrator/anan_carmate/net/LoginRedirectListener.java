/*
 * Confirm-button handler for the login conflict dialog: it opens LoginActivity with show_info set
 * true and finishes the current activity.
 */
package com.solrator.anan_carmate.net;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrator.anan_carmate.ui.activity.LoginActivity;

final class LoginRedirectListener implements View.OnClickListener {
    final Activity activity;

    LoginRedirectListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // CLEAR_TOP drops activities above an existing LoginActivity in the task instead of
        // stacking another.
        activity.startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("show_info", true));
        activity.finish();
    }
}
