/*
 * Clears the shared NetErrorDialog.dialogShowing flag whenever the dialog it is registered on is
 * dismissed, whichever way the dismissal happens.
 */
package com.solrator.anan_carmate.net;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {
    final NetErrorDialog.ErrorDialog dialog;

    ErrorDialogDismissListener(NetErrorDialog.ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        NetErrorDialog.dialogShowing = false;
    }
}
