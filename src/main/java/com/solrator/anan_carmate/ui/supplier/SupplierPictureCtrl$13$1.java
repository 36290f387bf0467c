/*
 * Inner step of the $13 upload: it replaces the Void that uploadImg emits with the signed response
 * captured earlier, so the next stage still gets the signed URL.
 */
package com.solrator.anan_carmate.ui.supplier;

import com.solrator.anan_carmate.bean.SignedRespData;

import rx.Observable;
import rx.functions.Func1;

class SupplierPictureCtrl$13$1
        implements Func1 {
    final SupplierPictureCtrl$13 parent;
    final SignedRespData data;

    SupplierPictureCtrl$13$1(SupplierPictureCtrl$13 parent, SignedRespData data) {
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
