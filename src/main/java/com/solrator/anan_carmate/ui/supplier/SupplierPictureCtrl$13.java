/*
 * Second stage of the retry upload chain built in onItemClick. It sends the prepared image body as
 * image/png to the signed URL returned by getSingedData, using uploadService.
 * SupplierPictureCtrl$13$1 then re-emits that signed response for $12 to turn into ImgData.
 */
package com.solrator.anan_carmate.ui.supplier;

import com.solrator.anan_carmate.bean.SignedRespData;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

class SupplierPictureCtrl$13
        implements Func1 {
    final SupplierPictureCtrl owner;
    final RequestBody body;

    SupplierPictureCtrl$13(SupplierPictureCtrl ctrl, RequestBody requestBody) {
        owner = ctrl;
        body = requestBody;
    }

    @Override
    public Object call(Object obj) {
        return uploadImage((SignedRespData) obj);
    }

    public Observable<SignedRespData> uploadImage(SignedRespData signedRespData) {
        return owner.uploadService.uploadImg(body, signedRespData.getUrl(), "image/png").flatMap(new SupplierPictureCtrl$13$1(this, signedRespData));
    }
}
