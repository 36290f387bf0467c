/*
 * Delete callback given to PhotoActivity before the preview opens. The index it receives is a
 * picPaths position and is passed to removeAt, which also redraws the slots.
 */
package com.solrator.anan_carmate.ui.supplier;

import com.solrator.anan_carmate.adapter.ImageAdapter$OnItemDeleteListener;

class SupplierPictureCtrl$14
        implements ImageAdapter$OnItemDeleteListener {
    final SupplierPictureCtrl owner;

    SupplierPictureCtrl$14(SupplierPictureCtrl ctrl) {
        owner = ctrl;
    }

    @Override
    public void onItemDelete(int i) {
        owner.removeAt(i);
    }
}
