/*
 * Handles clicks on the login button: it writes first_run as false to the activity's preferences,
 * starts LoginActivity and finishes the intro so it is left off the back stack.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;
import android.view.View;

class IntroActivity$1 implements View.OnClickListener {
    final IntroActivity activity;

    IntroActivity$1(IntroActivity introactivity) {
        activity = introactivity;
    }

    @Override
    public void onClick(View view) {
        activity.preferences.edit().putBoolean("first_run", false).apply();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
