/*
 * Discard choice of the dialog shown when leaving with unsaved changes: it writes the draft to the
 * cache with flag false, dismisses the dialog and closes the screen.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class QuotedPriceActivity$8
    implements View.OnClickListener
{
    final QuotedPriceActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    @Override
    public void onClick(View view)
    {
        activity.cache.put(activity.draftTask, false);
        dialog.dismiss();
        activity.finish();
    }

    QuotedPriceActivity$8(QuotedPriceActivity activity, NetErrorDialog.ErrorDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
