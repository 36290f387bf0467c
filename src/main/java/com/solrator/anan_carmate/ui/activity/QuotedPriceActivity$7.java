/*
 * Save choice of the discard dialog: it caches the current draft with flag true, dismisses the
 * dialog and closes the screen.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class QuotedPriceActivity$7
    implements View.OnClickListener
{
    final QuotedPriceActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    @Override
    public void onClick(View view)
    {
        // The only difference between this action and the discard action in QuotedPriceActivity$8
        // is the flag: true here, false there.
        activity.cache.put(activity.draftTask, true);
        dialog.dismiss();
        activity.finish();
    }

    QuotedPriceActivity$7(QuotedPriceActivity activity, NetErrorDialog.ErrorDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
