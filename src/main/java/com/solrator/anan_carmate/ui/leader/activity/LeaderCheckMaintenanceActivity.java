/*
 * Shows the maintenance variant of the tabbed leader check screen. It reuses the layout and
 * adapter class of LeaderCheckActivity but sets its own title and passes 2 to the adapter. The
 * order in onCreate is layout, binding, title, adapter and tabs, and the back arrow closes the
 * screen.
 */
package com.solrator.anan_carmate.ui.leader.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.ui.leader.adapter.LeaderCheckFragmentAdapter;

public class LeaderCheckMaintenanceActivity extends FragmentActivity {
    /**
     * These fields are package-private so that the binder in the same package can write to them.
     */
    @Bind(R.id.titlename)
    TextView textViewTitle;
    @Bind(R.id.goback)
    ImageView backArrow;
    @Bind(R.id.title_layout)
    RelativeLayout layoutTitle;

    private LeaderCheckFragmentAdapter adapter;

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_check_layout);
        // Binding must follow setContentView, since the views are looked up in that content.
        ButterKnife.bind(this);
        // LeaderCheckActivity leaves the title text as the layout provides it. This screen
        // overwrites it with its own fixed title.
        textViewTitle.setText("维修保养审批");
        // The value 2 is handed to the adapter unchanged. The plain leader check screen passes 1
        // here.
        adapter = new LeaderCheckFragmentAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapter);
        // This must come after setAdapter so the TabLayout can build its tabs from the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity returns to the screen that started it.
                finish();
            }
        });
    }
}
