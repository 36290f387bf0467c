/*
 * Touch interceptor for the portrait popup that returns false, so no touch is consumed and the
 * window handles every event normally.
 */
package com.solrator.anan_carmate.myviews;

import android.view.MotionEvent;
import android.view.View;

class PortraitTailorPopup$1 implements android.view.View.OnTouchListener {
    final PortraitTailorPopup popup;

    PortraitTailorPopup$1(PortraitTailorPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
