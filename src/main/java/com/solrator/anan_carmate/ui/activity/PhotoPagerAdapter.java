/*
 * Supplies PhotoActivity's pre-inflated page views to the ViewPager, loading each page's image and
 * wiring its delete check box when the page is instantiated. It writes into the activity's fields:
 * photoView points at the most recently instantiated page's image, and check box changes update
 * deletePositions and the remaining count.
 */
package com.solrator.anan_carmate.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.solrator.anan_carmate.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class PhotoPagerAdapter extends PagerAdapter {

	private List<View> views;
	final PhotoActivity activity;

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
		// pages are destroyed and instantiated again.
		return POSITION_NONE;
	}

	public PhotoPagerAdapter(PhotoActivity photoActivity, List views) {
		this.activity = photoActivity;
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int i, Object o) {
		// Only detaches the view; it stays in the list and is added again on the next
		// instantiateItem.
		viewGroup.removeView((View) o);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, final int position) {
		View view = views.get(position);
		activity.photoView = (ImageView) view.findViewById(R.id.image);
		final CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.cbDelete);

		// CheckBox核心的功能
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking adds the position and checking removes it. remove(Integer) removes by
				// value, not by index. The count is paths minus marked positions; e.g. 5 paths
				// with 2 unchecked shows 3.
				if (!isChecked)
					activity.deletePositions.add(Integer.valueOf(position));
				else {
					activity.deletePositions.remove(Integer.valueOf(position));
				}
				activity.countText.setText(String
						.valueOf(activity.imagePaths.size()
								- activity.deletePositions.size()));
			}
		});

		if (activity.isPreview) {
			checkBox.setVisibility(View.GONE);
			activity.toolbarLayout.setVisibility(View.GONE);
		}

		String path = activity.imagePaths.get(position);

		//当从本地开始，就不用从服务器查询
		if (path.startsWith("/")) {
			ImageLoader.getInstance().displayImage("file://" + path,
					activity.photoView, activity.displayOptions);
		}else {
			ImageLoader.getInstance().displayImage(path, activity.photoView, activity.displayOptions);
		}

		// The same view object is added and returned, because isViewFromObject compares by
		// identity.
		viewGroup.addView(views.get(position));
		return views.get(position);
	}
}
