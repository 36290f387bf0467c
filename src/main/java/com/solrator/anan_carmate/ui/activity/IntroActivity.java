/*
 * Shows a three-page intro with a row of indicator dots and two buttons that leave for login or
 * register. onCreate binds the views, attaches the button handlers and marks the first dot. It
 * then gives the pager three image pages and a page listener that calls selectPoint as the user
 * swipes. currentPoint and pointViews are shared by initPointViews, selectPoint and that listener,
 * so initPointViews must run before any selectPoint call.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends FragmentActivity {
    @Bind(R.id.viewpager_intro_main)
    ViewPager viewPager;
    @Bind(R.id.layout_selected)
    LinearLayout viewPointLayout;

    @Bind(R.id.intro_main)
    Button goMainButton;
    @Bind(R.id.navigate_register)
    Button goRegisterButton;

    /**
     * Set in onCreate before any click can be delivered; the two button handlers read it to clear
     * the first_run flag.
     */
    SharedPreferences preferences;

    /** 当前引导页指示点位置 */
    int currentPoint;

    /** 用来放引导页指示点 */
    private ImageView[] pointViews = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        // 存储用户信息
        preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);

        goMainButton.setOnClickListener(new IntroActivity$1(this));

        goRegisterButton.setOnClickListener(new IntroActivity$2(this));

        // 初始化指示点
        initPointViews();

        // 添加指示点下的页面
        List<View> views = new ArrayList<>(3);

        // The pages are guide1, guide3 and guide4 in that order. Their count must stay 3 to match
        // the three dots that initPointViews and selectPoint handle.
        ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(R.drawable.guide1);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        views.add(imageView1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.drawable.guide3);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        views.add(imageView2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.drawable.guide4);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        views.add(imageView3);

        viewPager.setAdapter(new IntroActivity$MyAdapter(this, views));
        // With only three pages, a limit of 3 keeps every page attached once it has been created,
        // so destroyItem is not reached during normal swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new IntroActivity$3(this));
    }

    /**
     * 初始化指示点
     */
    private void initPointViews() {
        // The array is allocated only once; later calls reuse it and read the layout's children
        // again.
        if (pointViews == null) {
            pointViews = new ImageView[3];
        }
        int i, max;
        for (i = 0, max = 3; i < max; i++) {
            // Requires viewPointLayout to have at least three children, each an ImageView. A
            // missing child gives null and then a NullPointerException, and another view type
            // fails the cast.
            pointViews[i] = (ImageView) viewPointLayout.getChildAt(i);
            pointViews[i].setSelected(false);
        }
        // Only the selected state is set here. The first dot keeps its size from the layout until
        // selectPoint resizes it.
        currentPoint = 0;
        pointViews[currentPoint].setSelected(true);
    }

    /**
     * 选择指示点
     */
    final void selectPoint(final int index) {
        // Out-of-range indexes are ignored. For example, dragging past halfway on the last page
        // makes the scroll listener pass position + 1 = 3, which is dropped here.
        if (index < 0 || index > 2) {
            return;
        }
        // A repeat of the current index does nothing, so the overlapping calls from onPageScrolled
        // and onPageSelected do not redo the layout.
        if (currentPoint == index) {
            return;
        }
        // Enlarges the new dot to intro_point_selected_size and shrinks the old one to
        // intro_point_normal_size. currentPoint is updated last because the shrink step still
        // needs the old index.
        pointViews[index].setSelected(true);
        ViewGroup.LayoutParams layoutParams = pointViews[index].getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.intro_point_selected_size);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.intro_point_selected_size);
        pointViews[index].setLayoutParams(layoutParams);
        pointViews[currentPoint].setSelected(false);
        layoutParams = pointViews[currentPoint].getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.intro_point_normal_size);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.intro_point_normal_size);
        pointViews[currentPoint].setLayoutParams(layoutParams);
        currentPoint = index;
    }
}
