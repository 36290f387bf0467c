package com.solrator.anan_carmate.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solrator.anan_carmate.ExitUtil;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.myviews.FragmentHome;
import com.solrator.anan_carmate.myviews.FragmentMine;
import com.solrator.anan_carmate.myviews.FragmentNews;
import com.solrator.anan_carmate.myviews.NavigationBar;
import com.solrator.anan_carmate.myviews.NavigationBar$OnSelectListener;
import com.solrator.anan_carmate.push.MyPushManager;

/**
 * The main screen after login. It keeps the starting intent, whose "user_status" the home tab
 * reads, and switches its tab fragments by show/hide so that each keeps its state.
 */
public class HomePageActivity extends FragmentActivity implements NavigationBar$OnSelectListener {
    private final Fragment[] fragments = new Fragment[4];
    private NavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        ExitUtil.getInstance().addActivity(this);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        fragments[0] = new FragmentHome();
        fragments[1] = new FragmentNews();
        fragments[2] = new FragmentMine();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else if (fragments[i] == null) {
                navigationBar.tabs[i].setVisibility(View.GONE);
            } else {
                transaction.add(R.id.home_fragment_container, fragments[i], "tab" + i).hide(fragments[i]);
            }
        }
        transaction.commit();
        navigationBar.setOnSelectListener(this);
        // The bar selects tab 0 while it is built, before this listener is set.
        onSelect(0);
        // Registers with the push service now that a user is logged in: the client id it hands
        // the receiver is stored under that user.
        MyPushManager.initSDK(this);
    }

    @Override
    public void onSelect(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                if (i == index) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
        }
        transaction.commit();
    }
}
