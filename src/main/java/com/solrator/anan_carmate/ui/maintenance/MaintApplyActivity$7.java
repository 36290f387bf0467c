/*
 * Listens to the vehicle-photo control and copies its current image list into vehiclePhotos on
 * every state change, whether or not all uploads have finished.
 */
package com.solrator.anan_carmate.ui.maintenance;

import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl$OnStateChangeListener;
import com.solrator.anan_carmate.utils.LogUtil;

import java.util.List;

class MaintApplyActivity$7 implements SupplierPictureCtrl$OnStateChangeListener {
    final MaintApplyActivity activity;

    MaintApplyActivity$7(final MaintApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStateChanged(final boolean allUploaded, final List<ImgData> list) {
        LogUtil.log(new StringBuilder().append(list.size()).append("  is finish ").append(allUploaded).toString());
        this.activity.vehiclePhotos = list;
        // Setting etPhone to its own text still notifies the field's text watchers, so checks
        // attached there run again now that the photo list, which isFormComplete depends on, has
        // changed.
        this.activity.etPhone.setText(this.activity.etPhone.getText().toString());
    }
}
