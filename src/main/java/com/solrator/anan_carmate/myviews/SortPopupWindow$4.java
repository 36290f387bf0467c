/*
 * Stores each option index the box manager reports into the popup's selectedOption, for use by the
 * later confirmed report.
 */
package com.solrator.anan_carmate.myviews;

class SortPopupWindow$4 implements BoxManager$StatusListener {
    final SortPopupWindow window;

    SortPopupWindow$4(SortPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onIndexSelected(int index) {
        window.selectedOption = index;
    }
}
