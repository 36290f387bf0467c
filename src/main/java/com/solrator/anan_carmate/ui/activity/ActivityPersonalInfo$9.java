/*
 * Final subscriber of the avatar upload chain. When the avatar update response arrives, it shows
 * the cropped bitmap as a round portrait and a short toast. Errors are passed to
 * NetUtil.handleError.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;

class ActivityPersonalInfo$9 extends YvmSubscriber<CommonRespData> {
    final ActivityPersonalInfo activity;
    final Bitmap bitmap;

    ActivityPersonalInfo$9(final ActivityPersonalInfo personalInfo, final Activity activity, final Bitmap bitmap) {
        super(activity);
        this.activity = personalInfo;
        this.bitmap = bitmap;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable t) {
        super.onError(t);
        NetUtil.handleError(t, this.activity);
    }

    @Override
    public void onNext(final CommonRespData commonRespData) {
        super.onNext(commonRespData);
        // Uses the local bitmap captured when the upload started, so the portrait changes without
        // fetching the image from the server.
        this.activity.ivUserPortrait.setImageBitmap(ActivityPersonalInfo.toRoundBitmap(this.bitmap));
        Toast.makeText(this.activity, "更新成功", Toast.LENGTH_SHORT).show();
    }
}
