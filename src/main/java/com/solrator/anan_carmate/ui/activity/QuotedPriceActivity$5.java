/*
 * Submit button handler that sends the quote only when the form is valid.
 */
package com.solrator.anan_carmate.ui.activity;

import rx.functions.Action1;

class QuotedPriceActivity$5
    implements Action1
{
    final QuotedPriceActivity activity;

    @Override
    public void call(Object obj)
    {
        onSubmitClick((Void) obj);
    }

    public void onSubmitClick(Void ignored)
    {
        // Validity is checked again at click time because clickability is updated only when the
        // price text changes.
        if (activity.isFormValid())
        {
            activity.submitQuote();
        }
    }

    QuotedPriceActivity$5(QuotedPriceActivity activity)
    {
        this.activity = activity;
    }
}
