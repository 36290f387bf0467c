/*
 * Click handler for the call button: it tries to place the call first, then closes the shown alert
 * dialog.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class CallDialog$2 implements View.OnClickListener {
    final CallDialog dialog;

    CallDialog$2(CallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callNumber();
        dialog.dialog.dismiss();
    }
}
