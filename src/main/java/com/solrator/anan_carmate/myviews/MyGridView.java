/*
 * GridView that measures its height with an AT_MOST spec so it can grow to show all rows,
 * optionally capped by maxHeight in pixels.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义Gridview,用于高度自适应
 * 
 */
public class MyGridView extends GridView {

	/**
	 * -1 means there is no cap; only positive values limit the height.
	 */
	private int maxHeight = -1;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, because the top
		// two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		if (maxHeight > 0 && MeasureSpec.getSize(expandSpec) > maxHeight) {
			expandSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * This overload leaves maxHeight unchanged.
	 */
	public void setMaxHeight(float density) {
	}

	public void setMaxHeight(int heightInPixel) {
		maxHeight = heightInPixel;
	}

}
