/*
 * Runs after each edit of the price field. It shows the unit label only when the field is not
 * blank, stores the typed price in the draft task, and enables submit only when the whole form
 * passes isFormValid.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import com.solrator.anan_carmate.R;
import android.text.TextUtils;

import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import rx.functions.Action1;

class QuotedPriceActivity$4
    implements Action1
{
    final QuotedPriceActivity activity;

    @Override
    public void call(Object obj)
    {
        onPriceTextChanged((TextViewAfterTextChangeEvent)obj);
    }

    public void onPriceTextChanged(TextViewAfterTextChangeEvent event)
    {
        String s = activity.priceEdit.getText().toString().trim();
        activity.priceUnitView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(s))
        {
            activity.priceUnitView.setVisibility(View.VISIBLE);
        }
        // The quotation is reset to 0 before parsing. For example, "12.5" stores 12.5, while an
        // empty field makes parseFloat throw and leaves 0 in the draft.
        activity.draftTask.setQuotation(0.0F);
        try
        {
            activity.draftTask.setQuotation(Float.parseFloat(s));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Submit is made unclickable with the buttonColorSelector colour every time and is
        // switched back only if validation passes, so clearing a valid price turns submit off
        // again.
        activity.submitView.setClickable(false);
        activity.submitView.setTextColor(activity.getResources().getColor(R.color.buttonColorSelector));
        if (activity.isFormValid())
        {
            activity.submitView.setClickable(true);
            activity.submitView.setTextColor(activity.getResources().getColor(R.color.textColorWhite));
        }
    }

    QuotedPriceActivity$4(QuotedPriceActivity activity)
    {
        this.activity = activity;
    }
}
