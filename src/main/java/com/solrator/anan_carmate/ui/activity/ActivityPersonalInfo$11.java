/*
 * First step of the avatar upload chain. It sends the prepared image body to the signed URL
 * through the upload service with type image/png, then passes the same signed response on through
 * $11$1.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.bean.SignedRespData;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

class ActivityPersonalInfo$11 implements Func1<SignedRespData, Observable<SignedRespData>> {
    final ActivityPersonalInfo activity;
    final RequestBody requestImage;

    ActivityPersonalInfo$11(final ActivityPersonalInfo personalInfo, final RequestBody requestBody) {
        this.activity = personalInfo;
        this.requestImage = requestBody;
    }

    @Override
    public Observable<SignedRespData> call(final SignedRespData signedRespData) {
        // flatMap calls $11$1 only for items the upload emits. If the upload fails, the error goes
        // down the chain and the later steps never run.
        return this.activity.uploadService.uploadImg(this.requestImage, signedRespData.getUrl(), "image/png").flatMap(new ActivityPersonalInfo$11$1(this, signedRespData));
    }
}
