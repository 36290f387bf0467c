/*
 * Caches a photo cell's image, delete button and shared click listener in the view tag.
 */
package com.solrator.anan_carmate.adapter;

import android.widget.ImageView;

class ImageAdapter$ViewHolder{
    final ImageAdapter adapter;
    ImageView image;
    ImageView deleteButton;
    ImageAdapter$MyOnClickListener clickListener;

    ImageAdapter$ViewHolder(ImageAdapter adapter) {
        this.adapter = adapter;
    }
}
