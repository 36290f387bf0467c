/*
 * Click listener for the add button, attached only in editable mode; a click opens the photo
 * picker dialog.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;

class SupplierPictureCtrl$1 implements View.OnClickListener {
    final SupplierPictureCtrl owner;

    SupplierPictureCtrl$1(SupplierPictureCtrl ctrl) {
        owner = ctrl;
    }

    @Override
    public void onClick(View view) {
        owner.showPickerDialog();
    }
}
