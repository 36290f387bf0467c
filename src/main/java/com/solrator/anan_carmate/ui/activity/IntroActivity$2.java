/*
 * Handles clicks on the register button: it writes first_run as false to the activity's
 * preferences, starts RegisterActivity and finishes the intro so it is left off the back stack.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;
import android.view.View;

class IntroActivity$2 implements View.OnClickListener {
    final IntroActivity activity;

    IntroActivity$2(IntroActivity introactivity) {
        activity = introactivity;
    }

    @Override
    public void onClick(View view) {
        activity.preferences.edit().putBoolean("first_run", false).apply();
        activity.startActivity(new Intent(activity, RegisterActivity.class));
        activity.finish();
    }
}
