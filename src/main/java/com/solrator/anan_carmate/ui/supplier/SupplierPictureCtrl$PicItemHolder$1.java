/*
 * Delete-icon click for one slot, wired only if the controller was editable when the holder was
 * built. It removes the picture at the holder's fixed position.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;

class SupplierPictureCtrl$PicItemHolder$1
        implements View.OnClickListener {
    final SupplierPictureCtrl$PicItemHolder holder;
    final SupplierPictureCtrl owner;

    SupplierPictureCtrl$PicItemHolder$1(SupplierPictureCtrl$PicItemHolder holder, SupplierPictureCtrl ctrl) {
        this.holder = holder;
        owner = ctrl;
    }

    @Override
    public void onClick(View view) {
        holder.owner.removeAt(holder.position);
    }
}
