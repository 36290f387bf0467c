/*
 * Click handler that dismisses its error dialog; ErrorDialog attaches one to its close button,
 * which initDialog hides.
 */
package com.solrator.anan_carmate.net;

import android.view.View;

class ErrorDialogCloseListener implements View.OnClickListener {
    final NetErrorDialog.ErrorDialog dialog;

    ErrorDialogCloseListener(NetErrorDialog.ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
