/*
 * Dismiss handler. It always restores the collapsed arrow. Only when confirm has set the confirmed
 * flag does it clear the flag and report the chosen option and date range. Closing the popup any
 * other way reports nothing.
 */
package com.solrator.anan_carmate.myviews;

import android.widget.PopupWindow;

class SortPopupWindow$2 implements PopupWindow.OnDismissListener {
    final SortPopupWindow window;

    SortPopupWindow$2(SortPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss() {
        window.setExpanded(false);
        if (window.conditionListener != null && window.confirmed) {
            window.confirmed = false;
            window.conditionListener.onSortConditionSelected(window.selectedOption, window.startTime, window.endTime);
        }
    }
}
