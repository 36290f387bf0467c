/*
 * Butter Knife binder that assigns HomepageUppartFragment's dot row and ViewPager from the
 * inflated view, and clears both references on unbind.
 */
package com.solrator.anan_carmate.myviews;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

public class HomepageUppartFragment$$ViewBinder<T extends HomepageUppartFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    target.pointLayout = finder.castView(finder.findRequiredView(source, R.id.view_point_layout, "field 'view_point_layout'"), R.id.view_point_layout, "field 'view_point_layout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.id_view_layout_viewpager, "field 'mViewPager'"), R.id.id_view_layout_viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    // Clearing both fields releases the views once the fragment is unbound.
    target.pointLayout = null;
    target.viewPager = null;
  }
}
