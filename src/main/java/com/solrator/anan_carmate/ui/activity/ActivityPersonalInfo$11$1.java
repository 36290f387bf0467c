/*
 * Ignores whatever the upload emitted and re-emits the signed response it was built with, so the
 * steps after the upload still receive the signed URL.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.bean.SignedRespData;

import rx.Observable;
import rx.functions.Func1;

class ActivityPersonalInfo$11$1 implements Func1<Void, Observable<SignedRespData>> {
    final ActivityPersonalInfo$11 uploadFunction;
    final SignedRespData signedRespData;

    ActivityPersonalInfo$11$1(final ActivityPersonalInfo$11 uploadFunction, final SignedRespData signedRespData) {
        this.uploadFunction = uploadFunction;
        this.signedRespData = signedRespData;
    }

    @Override
    public Observable<SignedRespData> call(final Void response) {
        // The Void argument carries no data. The stored object is wrapped in a one-item
        // observable.
        return Observable.just(this.signedRespData);
    }
}
