/*
 * Back button handler that matches onBackPressed: with unsaved changes it asks whether to save or
 * discard, otherwise it simply closes the screen.
 */
package com.solrator.anan_carmate.ui.activity;

import rx.functions.Action1;

class QuotedPriceActivity$2
    implements Action1
{
    final QuotedPriceActivity activity;

    @Override
    public void call(Object obj)
    {
        // RxView click events carry no data, so the Void value is ignored.
        onBackClick((Void) obj);
    }

    public void onBackClick(Void ignored)
    {
        if (activity.hasUnsavedChanges)
        {
            activity.showDiscardDialog();
        } else
        {
            activity.finish();
        }
    }

    QuotedPriceActivity$2(QuotedPriceActivity activity)
    {
        this.activity = activity;
    }
}
