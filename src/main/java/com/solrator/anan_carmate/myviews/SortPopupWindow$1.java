/*
 * Touch interceptor that returns false for every event. Nothing is consumed, so the popup's own
 * touch handling and outside-dismiss handling still run.
 */
package com.solrator.anan_carmate.myviews;

import android.view.MotionEvent;
import android.view.View;

class SortPopupWindow$1 implements android.view.View.OnTouchListener {
    final SortPopupWindow window;

    SortPopupWindow$1(SortPopupWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
