/*
 * Click handler that closes the error dialog it was built with; NetErrorDialog attaches it to the
 * confirm button of generic error dialogs.
 */
package com.solrator.anan_carmate.net;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final NetErrorDialog.ErrorDialog dialog;

    DismissClickListener(NetErrorDialog.ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
