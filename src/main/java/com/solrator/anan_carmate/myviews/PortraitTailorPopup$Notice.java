/*
 * Callbacks the portrait popup fires when its take-photo row or its pick-from-album row is tapped.
 */
package com.solrator.anan_carmate.myviews;

public interface PortraitTailorPopup$Notice {
    void onTakePhoto();

    void onPickPhoto();
}
