/*
 * Supplies the pages of a ViewPager as FragmentImage instances, with the page count set by a user
 * status passed in at construction. Each page receives its index and that status as arguments.
 */
package com.solrator.anan_carmate.myviews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerLayoutAdapterCopy extends FragmentPagerAdapter {
    private int userStatus;

    public ViewPagerLayoutAdapterCopy(FragmentManager fm, int stat) {
        super(fm);
        userStatus = stat;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on every call.
        Fragment fragment = new FragmentImage();
        Bundle b = new Bundle();
        b.putInt("PAGE_INDEX", position);
        b.putInt("USER_STATUS", userStatus);
        fragment.setArguments(b);

        return fragment;
    }

    // the number of pages depends on the user status
    @Override
    public int getCount() {
        // For example, status 5 gives 2 pages, while status 3 or any unlisted value, such as 7 or
        // -1, gives 3.
        int size = 0;
        if(userStatus == 0 || userStatus == 2 ||
                userStatus == 4){
            size = 1;
        }else if(userStatus == 1 || userStatus == 5 ||
                userStatus == 6){
            size = 2; 
        }else 
            size =  3;
        
        return size;
    }
}
