package com.solrator.anan_carmate.myviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog in the given theme whose whole content is the view passed in, as wide as the screen.
 */
public class RejectDialog extends Dialog {

    public RejectDialog(Context context, int themeResId, View content) {
        super(context, themeResId);
        setContentView(content);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
