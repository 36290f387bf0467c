/*
 * Back-button click handler that finishes the given activity, closing the second registration
 * screen.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

class RegisterNextActivity$2 implements View.OnClickListener {
    final RegisterNextActivity activity;
    RegisterNextActivity$2(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
