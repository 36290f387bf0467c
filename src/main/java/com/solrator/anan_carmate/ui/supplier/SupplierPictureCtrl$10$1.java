/*
 * Inner step of the $10 upload: uploadImg emits only a Void, so this replaces that empty value
 * with the signed response captured earlier. The next stage therefore still receives the signed
 * URL.
 */
package com.solrator.anan_carmate.ui.supplier;

import com.solrator.anan_carmate.bean.SignedRespData;

import rx.Observable;
import rx.functions.Func1;

class SupplierPictureCtrl$10$1
        implements Func1 {
    final SupplierPictureCtrl$10 parent;
    final SignedRespData data;

    SupplierPictureCtrl$10$1(SupplierPictureCtrl$10 parent, SignedRespData data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public Object call(Object obj) {
        return justData((Void) obj);
    }

    public Observable<SignedRespData> justData(Void aVoid) {
        return Observable.just(data);
    }
}
