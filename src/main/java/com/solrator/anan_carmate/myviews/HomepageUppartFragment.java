/*
 * Hosts a ViewPager whose pages come from ViewPagerLayoutAdapterCopy, chosen by the "USER_STATUS"
 * argument, above a row of up to three dot indicators. The first three children of pointLayout
 * serve as the dots. The third dot is hidden unless the status is 7, and the whole row is hidden
 * for statuses 0, 2 and 4. Page scrolling calls selectPage, which moves the selected dot.
 */
package com.solrator.anan_carmate.myviews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.utils.LogUtil;

public class HomepageUppartFragment extends Fragment {

	private Bundle arguments;

	private int userStatus;

	/** ViewPager */
	@Bind(R.id.id_view_layout_viewpager)
	ViewPager viewPager;
	/** pager的layout的adapter */
	private ViewPagerLayoutAdapterCopy pagerAdapter;
	/** 点 */
	@Bind(R.id.view_point_layout)
	LinearLayout pointLayout;
	/**
	 * Sized 3 and filled from pointLayout's first three children, so the layout must provide at
	 * least three ImageView children.
	 */
	private ImageView[] pointViews = null;
	/** 当前位置 */
	private int currentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		arguments = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_homepage_uppart, container,
				false);
		ButterKnife.bind(this, v);

		if (arguments != null) {
			// getInt returns 0 for a missing key, which also hides the dot row.
			userStatus = arguments.getInt("USER_STATUS");
		}

		// Must run after ButterKnife.bind and after userStatus is read, because it uses both.
		initPointViews();

		pagerAdapter = new ViewPagerLayoutAdapterCopy(getChildFragmentManager(),
				userStatus);
		viewPager.setAdapter(pagerAdapter);
		if (userStatus == 0
				|| userStatus == 2
				|| userStatus == 4) {
			pointLayout.setVisibility(View.GONE);
		}
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// The first argument is the index of the leftmost visible page, so the dot follows
				// that page while the user drags.
				selectPage(arg0);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		return v;
	}

	/**
	 * 按情况改变底部白点 布局
	 *
	 * @param position
	 */
	final void selectPage(int position) {
		// Status 7 accepts positions 0 to 2; other statuses accept 0 to 1, and a repeated position
		// is ignored. Example: with currentPage 0 and position 1, dot 1 is selected, dot 0 is
		// cleared, and currentPage becomes 1.
		if (userStatus == 7) {
			if (position >= 0 && position <= 2 && currentPage != position) {
				pointViews[position].setSelected(true);
				pointViews[currentPage].setSelected(false);
				currentPage = position;
			}

		} else {
			if (position >= 0 && position <= 1 && currentPage != position) {
				pointViews[position].setSelected(true);
				pointViews[currentPage].setSelected(false);
				currentPage = position;
			}

		}
	}

	/**
	 * 初始化底部圆点布局
	 */
	private void initPointViews() {
		if (pointViews == null) {
			pointViews = new ImageView[3];
		}

		for (int i = 0; i < pointViews.length; i++) {
			pointViews[i] = (ImageView) pointLayout.getChildAt(i);
			pointViews[i].setSelected(false);
		}
		if (userStatus != 7) {
			pointViews[2].setVisibility(View.GONE);
		}

		LogUtil.log("角色status =  " + userStatus);
		// Selection restarts at the first dot each time the view is created.
		currentPage = 0;

		pointViews[currentPage].setSelected(true);

	}

}
