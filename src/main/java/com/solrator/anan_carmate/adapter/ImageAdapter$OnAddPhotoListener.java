/*
 * Callback run when the image in the grid's last cell is tapped.
 */
package com.solrator.anan_carmate.adapter;

public interface ImageAdapter$OnAddPhotoListener {
    void onAddPhoto();
}
