package com.solrator.anan_carmate.ui.activity;

import android.support.v4.view.ViewPager;

class IntroActivity$3 implements ViewPager.OnPageChangeListener {
    final IntroActivity activity;

    IntroActivity$3(IntroActivity introactivity) {
        activity = introactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
        // This only acts when the scroll is past halfway (offset above 0.5) and the position
        // after this one differs from the current point. selectPoint drops any out-of-range index.
        if (i + 1 != activity.currentPoint && f > 0.5F) {
            activity.selectPoint(i + 1);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // The reported page index goes straight to selectPoint, which ignores repeats.
        activity.selectPoint(i);
    }
}
