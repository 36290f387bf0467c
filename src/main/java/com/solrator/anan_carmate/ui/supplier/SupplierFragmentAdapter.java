/*
 * Supplies a three-tab pager of PriceSheetFragment pages and passes each page its tab index in the
 * PAGE_INDEX argument.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SupplierFragmentAdapter extends FragmentPagerAdapter {


    public SupplierFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a page it has not yet added, so each index
        // normally gets a single fragment.
        Fragment fragment = new PriceSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE_INDEX", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles for tabs 0 to 2 are awaiting quote, quoted and all quotes; any other position
        // gets null.
        String title = null;
        switch (position) {
            case 0:
                title = "待报价";
                break;
            case 1:
                title = "已报价";
                break;
            case 2:
                title = "全部报价";
                break;
        }
        return title;
    }
}
