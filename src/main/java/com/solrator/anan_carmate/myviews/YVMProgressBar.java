/*
 * Shows a looping frame animation as a progress indicator: every constructor routes to initView,
 * which inflates the same layout and starts the animation immediately.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrator.anan_carmate.R;

public class YVMProgressBar extends LinearLayout {
	public YVMProgressBar(Context context) {
		super(context);
		initView(context);
	}

	public YVMProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public YVMProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.my_progress_bar, null);
		addView(view);
		ImageView loadingImageView = (ImageView) findViewById(R.id.loading);
		// The cast needs the loading image's drawable to be an AnimationDrawable; any other
		// drawable makes it throw ClassCastException.
		AnimationDrawable loadingImageDrawable = (AnimationDrawable) loadingImageView
				.getDrawable();
		loadingImageDrawable.start();
	}
}
