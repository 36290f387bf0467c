/*
 * A GridView whose measured height can be capped in pixels. With no cap it measures against a very
 * large AT_MOST height, so it grows to fit all its rows. With a cap it takes the parent's height
 * spec, clamps the size to the cap and keeps the parent's mode.
 */
package com.nornenia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    /**
     * -1 means no cap.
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
        // Default spec: AT_MOST a very large size, so the grid is measured tall enough for all its
        // rows. Integer.MAX_VALUE >> 2 stays within the size bits a MeasureSpec can carry.
        int vHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        if (maxHeight > 0) {
            // mMaxHeight>0时才进行处理
            int height = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            Log.d("MyGridView", "onMeasure heightSize is " + heightSize + " | mMaxHeight is " + maxHeight);
            // Example: the parent offers 1200 px and the cap is 700 px, so the grid is measured
            // against 700 px in the parent's mode.
            if (heightSize > maxHeight) {
                // 判断高度是否超过限定的最大高度
                heightSize = maxHeight;
                // 如果超过了就让它的值=maxHeight
            }

            // 保留原来的测量模式
            vHeightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, height);
        }
        super.onMeasure(widthMeasureSpec, vHeightSpec);

    }

    public void setMaxHeight(float maxHeight) {
    }

    /**
     * 设置最大高度
     *
     * @param maxHeight 使用像素值设置
     */
    public void setMaxHeight(int maxHeight) {
        // Takes effect on the next measure pass; 0 or less turns the cap off.
        Log.i("System.out", "Set MaxHeight =" + maxHeight);
        this.maxHeight = maxHeight;
    }
}
