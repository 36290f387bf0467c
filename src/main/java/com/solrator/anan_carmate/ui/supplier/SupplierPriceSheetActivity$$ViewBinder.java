/*
 * Assigns the price-sheet screen's view pager, tab layout and back button from the source by
 * resource id, and nulls them on unbind. Each lookup goes through findRequiredView, which throws
 * with the quoted field name if the id is absent, and through castView, which checks the view's
 * type.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

public class SupplierPriceSheetActivity$$ViewBinder<T extends SupplierPriceSheetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'");
    target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.price_sheet_view_tab_layout, "field 'price_sheet_view_tab_layout'"), R.id.price_sheet_view_tab_layout, "field 'price_sheet_view_tab_layout'");
    // The view is looked up under tasklist_view_back_id, but errors report it as
    // taskListViewBackId.
    target.backButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tasklist_view_back_id, "field 'taskListViewBackId'"), R.id.tasklist_view_back_id, "field 'taskListViewBackId'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.backButton = null;
  }
}
