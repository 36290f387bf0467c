/*
 * Confirm action of the load-draft dialog: it fills the form from the cached task through
 * showTaskDetails and dismisses the dialog, without fetching from the server.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class QuotedPriceActivity$9
    implements View.OnClickListener
{
    final QuotedPriceActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    @Override
    public void onClick(View view)
    {
        activity.showTaskDetails();
        dialog.dismiss();
    }

    QuotedPriceActivity$9(QuotedPriceActivity activity, NetErrorDialog.ErrorDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
