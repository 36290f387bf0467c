/*
 * A four-tab bottom bar. The constructor inflates its layout into this view, binds each tab's
 * icon, label and container, and attaches one click listener per tab. Every tap and the initial
 * default selection go through selectTab, which keeps one tab highlighted, recolors the labels and
 * notifies the registered listener. The icons, labels and tabs arrays are indexed in parallel by
 * tab number 0 to 3.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;

public class NavigationBar extends RelativeLayout {

    /**
     * These parallel arrays are indexed by tab number. selectTab loops over all four slots, so
     * bindViews must fill each slot before the first selection.
     */
    private ImageView[] icons = new ImageView[4];
    private TextView[] labels = new TextView[4];
    public RelativeLayout[] tabs = new RelativeLayout[4];
    public TextView titleView;

    private NavigationBar$OnSelectListener selectListener;
    /**
     * The value -1 means nothing is selected yet, so the first selectTab(0) call is not skipped by
     * the equality check.
     */
    private int selectedIndex = -1;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching to this (true) makes the inflated views children of the bar, and the returned
        // rootView is the bar itself.
        View rootView = layoutInflater.inflate(R.layout.view_navigation_bar, this, true);
        bindViews(rootView);
    }

    private void bindViews(View root) {
        icons[0] = (ImageView) root.findViewById(R.id.iv_navi_tab1);
        icons[1] = (ImageView) root.findViewById(R.id.iv_navi_tab2);
        icons[2] = (ImageView) root.findViewById(R.id.iv_navi_tab3);
        icons[3] = (ImageView) root.findViewById(R.id.iv_navi_tab4);

        labels[0] = (TextView) root.findViewById(R.id.tv_navi_title1);
        labels[1] = (TextView) root.findViewById(R.id.tv_navi_title2);
        labels[2] = (TextView) root.findViewById(R.id.tv_navi_title3);
        labels[3] = (TextView) root.findViewById(R.id.tv_navi_title4);

        tabs[0] = (RelativeLayout) root.findViewById(R.id.layout_navi_tab1);
        tabs[1] = (RelativeLayout) root.findViewById(R.id.layout_navi_tab2);
        tabs[2] = (RelativeLayout) root.findViewById(R.id.layout_navi_tab3);
        tabs[3] = (RelativeLayout) root.findViewById(R.id.layout_navi_tab4);

        tabs[0].setOnClickListener(new NavigationBar$1(this));
        tabs[1].setOnClickListener(new NavigationBar$2(this));
        tabs[2].setOnClickListener(new NavigationBar$3(this));
        tabs[3].setOnClickListener(new NavigationBar$4(this));

        titleView = (TextView) root.findViewById(R.id.tv_home_title);

        // 默认选中第一个
        selectTab(0);
    }

    /**
     * 选中一个标签，并相应地改变用户界面的显示。
     *
     * @param index 标签的序号，从0开始
     */
    public void selectTab(int index) {
        // The raw index is compared before clamping. A repeat tap on the current tab returns
        // early, without redrawing or notifying.
        if (selectedIndex == index)
            return;
        selectedIndex = index;
        // Out-of-range values are clamped, so 7 becomes 3 and -2 becomes 0.
        if (selectedIndex < 0)
            selectedIndex = 0;
        else if (selectedIndex > 3)
            selectedIndex = 3;
        // Exactly one tab gets the selected state and the primary text color. The other three are
        // reset to the gray color.
        for (int i = 0; i < 4; i++) {
            if (i == selectedIndex) {
                icons[i].setSelected(true);
                labels[i].setSelected(true);
                labels[i].setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                icons[i].setSelected(false);
                labels[i].setSelected(false);
                labels[i].setTextColor(getResources().getColor(R.color.gray_icon));
            }
        }
        // During construction no listener is set yet, so the default selection of tab 0 fires no
        // callback.
        if (selectListener != null) {
            selectListener.onSelect(selectedIndex);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications.
     */
    public void setOnSelectListener(NavigationBar$OnSelectListener listener) {
        selectListener = listener;
    }

}
