/*
 * Thumbnail click for one slot. It passes the holder's fixed position to onItemClick, which either
 * retries a failed upload or opens the preview.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;

class SupplierPictureCtrl$PicItemHolder$2
        implements View.OnClickListener {
    final SupplierPictureCtrl$PicItemHolder holder;
    final SupplierPictureCtrl owner;

    SupplierPictureCtrl$PicItemHolder$2(SupplierPictureCtrl$PicItemHolder holder, SupplierPictureCtrl ctrl) {
        this.holder = holder;
        owner = ctrl;
    }

    @Override
    public void onClick(View view) {
        holder.owner.onItemClick(holder.position);
    }
}
