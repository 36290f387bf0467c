/*
 * Routes taps on a photo cell's image and delete button to the listeners held by its ImageAdapter.
 * One instance serves both views of a cell, and the adapter resets its position on every bind, so
 * callbacks get the index the cell currently shows.
 */
package com.solrator.anan_carmate.adapter;

import android.app.Activity;
import android.view.View;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.utils.CommonUtils;

class ImageAdapter$MyOnClickListener implements View.OnClickListener
{
    final ImageAdapter adapter;
    /**
     * Not final because recycled cells are rebound to other items; getView overwrites it through
     * setPosition.
     */
    private int position;

    public ImageAdapter$MyOnClickListener(ImageAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void setPosition(int position){
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the adapter's context to be an Activity.
        CommonUtils.hideSoftKeyboard((Activity)adapter.context);
        switch (v.getId()) {
            // Example: with four items, tapping the image at position 3 calls onAddPhoto, and
            // positions 0 to 2 call onItemClick; a null listener makes the tap do nothing.
            case R.id.iv_item_photo_image:
                // the last item is the "add photo" entry
                if (position == adapter.getCount() - 1) {
                    if (null != adapter.addPhotoListener)
                        adapter.addPhotoListener.onAddPhoto();
                } else {
                    if (null != adapter.itemClickListener)
                        adapter.itemClickListener.onItemClick(position);
                }
                break;
            case R.id.bt_item_photo_delete:
                if (null != adapter.deleteListener)
                    adapter.deleteListener.onItemDelete(position);
                break;
            default:
                break;
        }

    }
}
