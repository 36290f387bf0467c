/*
 * Handles clicks on the picker dialog's cancel button from RxView.clicks by dismissing the dialog
 * stored by the most recent showPickerDialog call.
 */
package com.solrator.anan_carmate.ui.supplier;

import rx.functions.Action1;

class SupplierPictureCtrl$4
        implements Action1 {
    final SupplierPictureCtrl owner;

    SupplierPictureCtrl$4(SupplierPictureCtrl ctrl) {
        owner = ctrl;
    }

    @Override
    public void call(Object obj) {
        onCancelClick((Void) obj);
    }

    public void onCancelClick(Void event) {
        owner.pickerDialog.dismiss();
    }
}
