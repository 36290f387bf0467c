/*
 * Main-thread subscriber that ends the camera upload chain for one slot. On error it marks the
 * holder STATE_FAILED, shows the failed frame background and lets NetUtil.handleError report the
 * problem. Clicking that thumbnail later retries the upload. On success onUploaded records the
 * ImgData under the original local path and redraws.
 */
package com.solrator.anan_carmate.ui.supplier;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.net.NetUtil;

import rx.Subscriber;

class SupplierPictureCtrl$5
        extends Subscriber {
    final SupplierPictureCtrl owner;
    final String path;
    final SupplierPictureCtrl$PicItemHolder picItemHolder;

    SupplierPictureCtrl$5(SupplierPictureCtrl ctrl, SupplierPictureCtrl$PicItemHolder holder, String path) {
        owner = ctrl;
        this.picItemHolder = holder;
        this.path = path;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        picItemHolder.uploadState = SupplierPictureCtrl.STATE_FAILED;
        picItemHolder.frameView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.pic_frame_failed));
        NetUtil.handleError(throwable, owner.activity);
    }

    @Override
    public void onNext(Object obj) {
        onUploaded((ImgData) obj);
    }

    public void onUploaded(ImgData img) {
        // The path is checked again because the user may delete the picture while it uploads;
        // skipping keeps a removed picture out of imgDataByPath and imgDataList.
        if (owner.picPaths.contains(path)) {
            picItemHolder.uploadState = SupplierPictureCtrl.STATE_DONE;
            img.setLocalPath(path);
            owner.imgDataByPath.put(path, img);
            owner.imgDataList.add(img);
            owner.refreshViews();
        }
    }
}
