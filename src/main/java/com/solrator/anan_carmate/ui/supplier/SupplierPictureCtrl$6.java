/*
 * Final mapping stage of the camera upload chain. It builds an ImgData whose url is the signed URL
 * without its query string, for example a/b.png?x=1 becomes a/b.png, and emits it once.
 */
package com.solrator.anan_carmate.ui.supplier;

import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.SignedRespData;

import rx.Observable;
import rx.functions.Func1;

class SupplierPictureCtrl$6
        implements Func1 {
    final SupplierPictureCtrl owner;

    SupplierPictureCtrl$6(SupplierPictureCtrl ctrl) {
        owner = ctrl;
    }

    @Override
    public Object call(Object obj) {
        return toImgData((SignedRespData) obj);
    }

    public Observable<ImgData> toImgData(SignedRespData signedRespData) {
        ImgData imgData = new ImgData();
        imgData.setUrl(signedRespData.getUrl().split("\\?")[0]);
        return Observable.just(imgData);
    }
}
