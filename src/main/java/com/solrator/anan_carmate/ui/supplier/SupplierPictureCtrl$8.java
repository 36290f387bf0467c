/*
 * Main-thread subscriber that ends the gallery upload chain for one slot. On error it marks the
 * holder STATE_FAILED, sets the failed drawable as the frame's image rather than its background,
 * and passes the throwable to NetUtil.handleError. On success onUploaded stores the ImgData, keyed
 * by the original picked path, and redraws.
 */
package com.solrator.anan_carmate.ui.supplier;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.net.NetUtil;

import rx.Subscriber;

class SupplierPictureCtrl$8
        extends Subscriber {
    final SupplierPictureCtrl owner;
    final String path;
    final SupplierPictureCtrl$PicItemHolder picItemHolder;

    SupplierPictureCtrl$8(SupplierPictureCtrl ctrl, SupplierPictureCtrl$PicItemHolder holder, String path) {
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
        picItemHolder.frameView.setImageResource(R.drawable.pic_frame_failed);
        NetUtil.handleError(throwable, owner.activity);
    }

    @Override
    public void onNext(Object obj) {
        onUploaded((ImgData) obj);
    }

    public void onUploaded(ImgData img) {
        // Results for a path that was removed during the upload are dropped, so they do not
        // reappear in imgDataList or affect isAllUploaded.
        if (owner.picPaths.contains(path)) {
            picItemHolder.uploadState = SupplierPictureCtrl.STATE_DONE;
            owner.imgDataByPath.put(path, img);
            img.setLocalPath(path);
            owner.imgDataList.add(img);
            owner.refreshViews();
        }
    }
}
