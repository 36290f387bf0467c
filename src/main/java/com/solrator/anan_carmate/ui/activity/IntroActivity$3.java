package com.solrator.anan_carmate.ui.activity;

import android.support.v4.view.ViewPager;

class IntroActivity$3 implements ViewPager.OnPageChangeListener {
    final IntroActivity activity;

    IntroActivity$3(IntroActivity introactivity) {
        activity = introactivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This only acts when the scroll is past halfway (offset above 0.5) and the position
        // after this one differs from the current point. selectPoint drops any out-of-range index.
        if (position + 1 != activity.currentPoint && positionOffset > 0.5F) {
            activity.selectPoint(position + 1);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The reported page index goes straight to selectPoint, which ignores repeats.
        activity.selectPoint(position);
    }
}
