/*
 * Wraps one of the five picture slots. It holds the thumbnail, the status frame, the slot's fixed
 * position and its upload state. The constructor wires the delete icon according to the
 * controller's editable flag at that moment and routes thumbnail clicks to onItemClick. bindImage,
 * hideItem and showItem are driven by refreshViews, and the upload subscribers write uploadState
 * and the frame drawable.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;
import android.widget.ImageView;

import com.solrator.anan_carmate.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class SupplierPictureCtrl$PicItemHolder {
    final SupplierPictureCtrl owner;
    ImageView thumbView;
    ImageView frameView;
    /**
     * Set once by the controller to 0–4; it equals the index in picPaths that this slot displays.
     */
    int position;
    View itemView;
    /**
     * The default 0 equals STATE_DONE, so a slot counts as not failed until an upload subscriber
     * sets STATE_FAILED.
     */
    int uploadState;

    SupplierPictureCtrl$PicItemHolder(SupplierPictureCtrl ctrl, View view) {
        owner = ctrl;
        itemView = view;
        thumbView = (ImageView) view.findViewById(R.id.iv_thumb);
        frameView = (ImageView) view.findViewById(R.id.iv_frame);
        if (ctrl.editable) {
            view.findViewById(R.id.iv_del_pic).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_del_pic).setOnClickListener(new SupplierPictureCtrl$PicItemHolder$1(this, ctrl));
        } else {
            view.findViewById(R.id.iv_del_pic).setVisibility(View.GONE);
        }
        thumbView.setOnClickListener(new SupplierPictureCtrl$PicItemHolder$2(this, ctrl));
    }

    void bindImage(String s) {
        // Shown first so that a slot hidden by an earlier refresh reappears when it gets a picture
        // again.
        showItem();
        if (s.startsWith("/")) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            StringBuilder uri = (new StringBuilder()).append("file://").append(s);
            ImageView imageView = thumbView;
            DisplayImageOptions.Builder builder = (new DisplayImageOptions.Builder()).cacheOnDisk(true);
            imageLoader.displayImage(uri.toString(), imageView, builder.build());
        } else {
            ImageLoader loader = ImageLoader.getInstance();
            ImageView targetView = thumbView;
            loader.displayImage(s, targetView);
        }
    }

    void hideItem() {
        itemView.setVisibility(View.GONE);
    }

    void showItem() {
        itemView.setVisibility(View.VISIBLE);
    }
}
