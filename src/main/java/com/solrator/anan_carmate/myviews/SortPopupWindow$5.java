/*
 * Close-area click handler. It dismisses the popup without setting the confirmed flag, so no
 * selection is reported.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class SortPopupWindow$5 implements View.OnClickListener {
    final SortPopupWindow window;

    SortPopupWindow$5(SortPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
