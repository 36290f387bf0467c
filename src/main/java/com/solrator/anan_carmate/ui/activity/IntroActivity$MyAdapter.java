/*
 * Supplies a fixed list of page views to the intro ViewPager. instantiateItem adds the view at the
 * index to the container and returns that same view as the page key. isViewFromObject matches it
 * by identity, and destroyItem removes it.
 */
package com.solrator.anan_carmate.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class IntroActivity$MyAdapter extends PagerAdapter {
    final IntroActivity activity;
    private List<View> views;

    public IntroActivity$MyAdapter(IntroActivity introactivity, List list) {
        super();
        activity = introactivity;
        views = list;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page counts as
        // gone and is rebuilt.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView(views.get(i));
        return views.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
