/*
 * Builds the task screen from the view ids in its layout: a ViewPager fed by the task fragment
 * adapter, a TabLayout that takes its tab titles from that adapter's pages, and a back arrow that
 * finishes the screen.
 */
package com.solrator.anan_carmate.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.IntraDayTaskFragmentAdapter;

/**
 * The driver's tasks: the pages of IntraDayTaskFragmentAdapter (today's tasks, all tasks) in a
 * ViewPager with matching tabs. The back arrow closes it.
 */
public class IntradayTaskActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain titlename, viewpager, tab_layout and goback, or the lookups
        // below return null and the next call fails.
        setContentView(R.layout.activity_leader_check_layout);
        ((TextView) findViewById(R.id.titlename)).setText("日常任务");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets this activity's support fragment manager, so the page fragments belong
        // to this screen.
        viewPager.setAdapter(new IntraDayTaskFragmentAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        // finish() closes only this screen and returns to the one below it.
        findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
