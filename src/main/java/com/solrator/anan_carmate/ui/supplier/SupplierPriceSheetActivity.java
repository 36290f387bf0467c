/*
 * Hosts the supplier's price sheets as swipeable pages with matching tabs, plus a back button that
 * closes the screen.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

public class SupplierPriceSheetActivity extends FragmentActivity {

    @Bind(R.id.tasklist_view_back_id)
    ImageView backButton;

    @Bind(R.id.price_sheet_view_tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.mViewPager)
    ViewPager viewPager;

    private SupplierFragmentAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supplier_price_sheet);

        ButterKnife.bind(this);

        // Uses the support fragment manager because the pages are support fragments.
        pagerAdapter = new SupplierFragmentAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // Runs after the pager has its adapter, so the tabs are built from the adapter's three
        // page titles.
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(new BackClickListener(this));
    }
}
