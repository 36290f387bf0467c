/*
 * Confirm button click. It calls confirm, which flags the choice and closes the popup so that the
 * dismiss handler reports it.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class SortPopupWindow$3 implements View.OnClickListener {
    final SortPopupWindow window;

    SortPopupWindow$3(SortPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.confirm();
    }
}
