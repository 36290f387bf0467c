/*
 * Handles clicks on the picker dialog's gallery option, which RxView.clicks delivers as value-less
 * events. Each click starts gallery picking through pickFromGallery.
 */
package com.solrator.anan_carmate.ui.supplier;

import rx.functions.Action1;

class SupplierPictureCtrl$2
        implements Action1 {
    final SupplierPictureCtrl owner;

    SupplierPictureCtrl$2(SupplierPictureCtrl ctrl) {
        owner = ctrl;
    }

    @Override
    public void call(Object obj) {
        onGalleryClick((Void) obj);
    }

    public void onGalleryClick(Void event) {
        owner.pickFromGallery();
    }
}
