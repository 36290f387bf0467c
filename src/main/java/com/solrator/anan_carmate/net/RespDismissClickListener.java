/*
 * Confirm-button handler for the server-response error dialogs built by showRespErrorDialog; it
 * only dismisses the dialog it holds.
 */
package com.solrator.anan_carmate.net;

import android.view.View;

final class RespDismissClickListener implements View.OnClickListener {
    final NetErrorDialog.ErrorDialog dialog;

    RespDismissClickListener(NetErrorDialog.ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
