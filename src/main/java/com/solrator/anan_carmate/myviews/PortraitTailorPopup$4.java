/*
 * Cancel row click handler. It closes the popup without calling the notice callback.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class PortraitTailorPopup$4 implements View.OnClickListener {
    final PortraitTailorPopup popup;

    PortraitTailorPopup$4(PortraitTailorPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
