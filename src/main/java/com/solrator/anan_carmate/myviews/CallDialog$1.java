/*
 * Click handler for the cancel button; it closes the owning call dialog without placing any call.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class CallDialog$1 implements View.OnClickListener {
    final CallDialog dialog;

    CallDialog$1(CallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
