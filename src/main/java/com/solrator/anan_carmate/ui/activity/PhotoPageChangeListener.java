/*
 * Keeps PhotoActivity's current position and "n/total" title in step with the pager; only page
 * selection matters.
 */
package com.solrator.anan_carmate.ui.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final PhotoActivity activity;

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	PhotoPageChangeListener(PhotoActivity photoActivity) {
		this.activity = photoActivity;
	}

	@Override
	public void onPageSelected(int position) {
		// 根据滑动设置当前点击的位置
		activity.setPosition(position);
		// The total is the number of pages, one per path; e.g. position 0 of 4 shows "1/4".
		activity.centerTitle.setText((position + 1) + "/"
				+ activity.pages.size());
	}
}
