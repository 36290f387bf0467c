/*
 * Handles clicks on the picker dialog's camera option from RxView.clicks by calling takePhoto,
 * which also dismisses the dialog when permission allows.
 */
package com.solrator.anan_carmate.ui.supplier;

import rx.functions.Action1;

class SupplierPictureCtrl$3
        implements Action1 {
    final SupplierPictureCtrl owner;

    SupplierPictureCtrl$3(SupplierPictureCtrl ctrl) {
        owner = ctrl;
    }

    @Override
    public void call(Object obj) {
        onCameraClick((Void) obj);
    }

    public void onCameraClick(Void event) {
        owner.takePhoto();
    }
}
