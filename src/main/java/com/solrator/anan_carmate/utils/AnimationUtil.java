package com.solrator.anan_carmate.utils;

import android.view.View;

/**
 * Fades a section in as it expands; its callers set the visibility themselves.
 */
public class AnimationUtil {

    public static void animate(View view, boolean show) {
        if (show) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(200).start();
        }
    }

    public static void animateVisibility(View view, boolean show) {
        animate(view, show);
    }

    // Expands or collapses one of MyPartView's sections.
    public static void animateExpand(View view, boolean show) {
        animate(view, show);
    }
}
