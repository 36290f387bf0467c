/*
 * Supplies a two-page pager of IntradayTaskFragment instances, each given its page number under
 * the PAGE_INDEX argument. Page 0 is titled as today's tasks and page 1 as all tasks.
 */
package com.solrator.anan_carmate.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrator.anan_carmate.myviews.IntradayTaskFragment;

public class IntraDayTaskFragmentAdapter extends FragmentPagerAdapter {

    public IntraDayTaskFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built per call; FragmentPagerAdapter asks for one only when the
        // FragmentManager does not already hold that page.
        Fragment fragment = new IntradayTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE_INDEX", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return "当日任务";
            case 1:
                return "全部任务";
        }
        // Positions other than 0 and 1 get no title.
        return null;
    }
}
