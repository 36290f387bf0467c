/*
 * Cancel action of the dialog that offers to load a cached draft: it skips the draft and fetches
 * the task from the server instead.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.net.NetErrorDialog;

class QuotedPriceActivity$10
    implements View.OnClickListener
{
    final QuotedPriceActivity activity;
    final NetErrorDialog.ErrorDialog dialog;

    @Override
    public void onClick(View view)
    {
        // Writes the cached task back with flag false, then loadTask fetches a fresh copy.
        activity.cache.put(activity.taskData, false);
        dialog.dismiss();
        activity.loadTask();
    }

    QuotedPriceActivity$10(QuotedPriceActivity activity, NetErrorDialog.ErrorDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
