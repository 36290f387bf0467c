/*
 * Opens the service location picker when its row is tapped.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;

import com.solrator.anan_carmate.ui.supplier.SelectLocationActivity;

import rx.functions.Action1;

class QuotedPriceActivity$3
    implements Action1
{
    final QuotedPriceActivity activity;

    @Override
    public void call(Object obj)
    {
        onSelectLocationClick((Void) obj);
    }

    public void onSelectLocationClick(Void ignored)
    {
        Intent intent = new Intent(activity, SelectLocationActivity.class);
        // onActivityResult handles request code 1000 by reading the chosen ServiceLocationData
        // from the returned intent, showing its name and storing it in the draft.
        activity.startActivityForResult(intent, 1000);
    }

    QuotedPriceActivity$3(QuotedPriceActivity activity)
    {
        this.activity = activity;
    }
}
