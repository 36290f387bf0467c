/*
 * Supplies a pager with three tabs of approval lists (pending, approved and all), building a new
 * LeaderCheckFragment for each tab. Each fragment gets its tab index under PAGE_INDEX and the
 * adapter's fragmentType under FRAGMENT_TYPE in its arguments. getCount and getPageTitle must
 * agree on the three positions.
 */
package com.solrator.anan_carmate.ui.leader.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrator.anan_carmate.ui.leader.fragment.LeaderCheckFragment;

/**
 * 我的审批的Fragment Adapter
 * <p/>
 * （待审批，已审批，全部审批）
 */
public class LeaderCheckFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Set once in the constructor and passed unchanged to all three pages.
     */
    private int fragmentType;

    public LeaderCheckFragmentAdapter(FragmentManager fm, int fragmentType) {
        super(fm);
        this.fragmentType = fragmentType;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new LeaderCheckFragment();
        Bundle bundle = new Bundle();
        // The position (0, 1 or 2) is the only argument that differs between pages.
        bundle.putInt("PAGE_INDEX", position);
        bundle.putInt("FRAGMENT_TYPE", fragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the cases in getPageTitle; any other position would get a null
        // title.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "待审批";
                break;
            case 1:
                title = "已审批";
                break;
            case 2:
                title = "全部审批";
                break;
        }
        return title;
    }
}
