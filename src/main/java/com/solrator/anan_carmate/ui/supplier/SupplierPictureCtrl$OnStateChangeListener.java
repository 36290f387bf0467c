/*
 * refreshViews calls this at its end with isAllUploaded and the uploaded ImgData list.
 */
package com.solrator.anan_carmate.ui.supplier;

import com.solrator.anan_carmate.bean.ImgData;

import java.util.List;

public interface SupplierPictureCtrl$OnStateChangeListener {
    void onStateChanged(boolean flag, List<ImgData> list);
}
