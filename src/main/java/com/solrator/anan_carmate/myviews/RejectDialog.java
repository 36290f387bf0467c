package com.solrator.anan_carmate.myviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given style that shows the caller's own view; the caller wires its buttons.
 */
public class RejectDialog extends Dialog {

    public RejectDialog(Context context, int themeResId, View content) {
        super(context, themeResId);
        setContentView(content);
    }
}
