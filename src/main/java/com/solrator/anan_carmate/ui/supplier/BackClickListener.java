/*
 * Click handler that closes the price-sheet screen by finishing the activity it was created with.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SupplierPriceSheetActivity activity;

    BackClickListener(SupplierPriceSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
