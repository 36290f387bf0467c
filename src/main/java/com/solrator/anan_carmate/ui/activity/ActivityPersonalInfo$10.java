/*
 * Second step of the avatar upload chain. It takes the signed upload response, derives the stored
 * image address from it, and asks the main service to record that address as the current user's
 * avatar. The returned observable is what the chain follows next.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.SignedRespData;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import rx.Observable;
import rx.functions.Func1;

class ActivityPersonalInfo$10 implements Func1<SignedRespData, Observable<CommonRespData>> {
    final ActivityPersonalInfo activity;

    ActivityPersonalInfo$10(final ActivityPersonalInfo personalInfo) {
        this.activity = personalInfo;
    }

    @Override
    public Observable<CommonRespData> call(final SignedRespData signedRespData) {
        final ImgData imgData = new ImgData();
        // Keeps only the text before the first '?', which drops any query string. For example,
        // a/b.png?x=1 becomes a/b.png.
        imgData.setUrl(signedRespData.getUrl().split("\\?")[0]);
        LogUtil.log(imgData.getUrl());
        return this.activity.netService.userUploadAvator(UserInfoUtil.getInstance().getUserId(), imgData);
    }
}
