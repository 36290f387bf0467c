/*
 * Full-screen pager for browsing a list of photo paths passed in the intent, with a delete check
 * box on each page; the marked positions are sent back to the caller. onCreate reads the path
 * list, the start index and the preview flag, then initViews inflates one page per path and hands
 * the pages to PhotoPagerAdapter. PhotoPageChangeListener keeps the current position and the
 * "n/total" title up to date as pages change. The adapter reaches into this activity's
 * package-visible fields, so initViews must set them before the pager builds any page.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.ImageAdapter$OnItemDeleteListener;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片滚动查看的Activity 图片浏览
 * 
 * 
 */
public class PhotoActivity extends Activity {

	ImageView photoView;
	private ViewPager viewPager;
	TextView centerTitle;
	ImageView deleteButton;
	private LayoutInflater inflater;
	DisplayImageOptions displayOptions;
	List<View> pages = new ArrayList<View>();
	private PhotoPagerAdapter adapter;
	private ArrayList<String> photoPaths;
	List<String> imagePaths;
	/** 图片浏览时候用,记录要删除的位置 **/
	ArrayList<Integer> deletePositions = new ArrayList<Integer>(5);
	/** 点击时候的位置 */
	private int position;
	/** 是否为预览模式，预览模式下只能查看，不能删除 */
	boolean isPreview;
	/** 删除图片监听器 */
	private static ImageAdapter$OnItemDeleteListener deleteListener;

	private NetService netService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_photo_browse);
		ButterKnife.bind(this);
		netService = NetUtil.getRetrofit().create(NetService.class);
		// The "BUNDLE_DATE" list is needed: initViews calls size() on it.
		photoPaths = getIntent().getStringArrayListExtra("BUNDLE_DATE");
		// Defaults to the first page; e.g. CLICK_POSITION 2 opens the third page, and the title
		// reads "3/total".
		position = getIntent().getIntExtra("CLICK_POSITION", 0);
		isPreview = getIntent().getBooleanExtra("IS_PREVIEW_MODEL", false);

		initViews();
	}

	/**
	 * 设置当前选中的图片
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	protected void initViews() {
		// Shows a placeholder while loading or for an empty URI, caches in memory and on disk, and
		// decodes as RGB_565, which uses half the memory per pixel of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.nopic).showImageForEmptyUri(R.drawable.nopic).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();

		inflater = LayoutInflater.from(this);

		viewPager = (ViewPager) findViewById(R.id.vpPhoto);
		centerTitle = (TextView) findViewById(R.id.centerTitle);
		deleteButton = (ImageView) findViewById(R.id.btnDelete);
		countText = (TextView) findViewById(R.id.count);
		// Starts at the full count; the adapter lowers it as positions are marked for deletion.
		countText.setText(String.valueOf(photoPaths.size()));
		toolbarLayout = (LinearLayout) findViewById(R.id.photo_browse_toolbar);

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the positions into the intent that started this screen and returns it
				// with RESULT_OK. The positions are indexes into the original path list.
				getIntent().putIntegerArrayListExtra(
						"DELETE_IMAGE_POSITIONS", deletePositions);
				setResult(RESULT_OK,
						getIntent());
				finish();
			}
		});

		// imagePaths and photoPaths are the same list object.
		imagePaths = photoPaths;

		// One page view per path, all kept in memory; each image is only bound when the adapter
		// instantiates its page.
		for (int i = 0; i < imagePaths.size(); i++) {
			View photoView = inflater.inflate(R.layout.td_chose_photo, null);
			pages.add(photoView);
		}

		adapter = new PhotoPagerAdapter(this, pages);
		viewPager.setAdapter(adapter);
		// The start page is set before the listener is attached, so this jump does not reach
		// PhotoPageChangeListener; the title for it is set directly below.
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		centerTitle.setText((position + 1) + "/" + imagePaths.size());
	}

	/**
	 * Static, so it can be set before the activity starts; onDestroy clears it so it does not
	 * outlive the screen.
	 */
	public static void setDeleteListener(ImageAdapter$OnItemDeleteListener deleteListener) {
		PhotoActivity.deleteListener = deleteListener;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deleteListener = null;
	}

	/**
	 * Assigned in initViews and read by PhotoPagerAdapter when pages are created or check boxes
	 * change.
	 */
	TextView countText;
	LinearLayout toolbarLayout;
}
