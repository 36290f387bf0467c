/*
 * Callback a BoxManager uses to report the status value of a clicked box.
 */
package com.solrator.anan_carmate.myviews;

public interface BoxManager$StatusListener {
    void onIndexSelected(int index);
}
