/*
 * A popup with take-photo, pick-from-album and cancel rows. The constructor inflates the layout,
 * makes the window focusable and dismissible by outside taps, then wires each row. The two photo
 * rows report to the supplied notice callback, while cancel only dismisses.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrator.anan_carmate.R;

public class PortraitTailorPopup extends PopupWindow{
    private Context context;
    private View contentView;
    private TextView takePhotoText, albumText, cancelText;
    /**
     * This field is package-visible so the row listeners can reach it. A null notice makes a photo
     * row throw when tapped.
     */
    PortraitTailorPopup$Notice notice;
    public PortraitTailorPopup(Context context, PortraitTailorPopup$Notice notice){
        this.context = context;
        this.notice = notice;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_me_popup_portrait_tailor, null);
        setContentView(contentView);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true); //点击外部区域时收起
        // A non-null background lets the outside-touch setting take effect and close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new PortraitTailorPopup$1(this));
        initViews();
    }

    private void initViews(){
        takePhotoText = (TextView)contentView.findViewById(R.id.tv_me_take_photo);
        albumText = (TextView)contentView.findViewById(R.id.tv_me_pick_photo);
        cancelText = (TextView)contentView.findViewById(R.id.tv_common_pop_cancel);
        takePhotoText.setOnClickListener(new PortraitTailorPopup$2(this));

        albumText.setOnClickListener(new PortraitTailorPopup$3(this));

        cancelText.setOnClickListener(new PortraitTailorPopup$4(this));
    }
}
