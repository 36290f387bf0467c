/*
 * Take-photo row click handler. It calls onTakePhoto on the popup's notice callback and does not
 * dismiss the popup.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class PortraitTailorPopup$2 implements View.OnClickListener {
    final PortraitTailorPopup popup;

    PortraitTailorPopup$2(PortraitTailorPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.notice.onTakePhoto();
    }
}
