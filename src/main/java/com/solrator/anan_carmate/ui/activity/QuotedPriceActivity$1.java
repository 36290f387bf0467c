/*
 * Listener that the picture control calls when its photos change; it copies the new list into the
 * activity and into its draft task.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl$OnStateChangeListener;

import java.util.List;

class QuotedPriceActivity$1 implements SupplierPictureCtrl$OnStateChangeListener
{
    final QuotedPriceActivity activity;

    @Override
    public void onStateChanged(boolean unsaved, List<ImgData> list)
    {
        activity.quotationPhotos = list;
        activity.draftTask.setQuotationPhotos(activity.quotationPhotos);
        // Setting the same text again fires the price watcher in QuotedPriceActivity$4, which
        // rechecks the form and so turns submit on or off now that the photos have changed.
        activity.priceEdit.setText(activity.priceEdit.getText().toString());
    }

    QuotedPriceActivity$1(QuotedPriceActivity activity)
    {
        this.activity = activity;
    }
}
