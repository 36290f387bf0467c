/*
 * Connects the views of LeaderCheckActivity through ButterKnife. bind finds five views by id in
 * the source and stores each one, cast to its widget type, in a field of the target. unbind sets
 * the same five fields back to null. ButterKnife.bind in the activity's onCreate is what calls
 * bind, so the layout has to be set by then and must contain every id.
 */
package com.solrator.anan_carmate.ui.leader.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.solrator.anan_carmate.R;

public class LeaderCheckActivity$$ViewBinder<T extends LeaderCheckActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the source, and castView fails when the
        // view is not of the expected type. The quoted text names the field in that error message.
        view = (View)finder.findRequiredView(source, R.id.titlename, "field 'mTextViewTitle'");
        target.textViewTitle = (TextView)finder.castView(view, R.id.titlename,
                "field 'mTextViewTitle'");
        view = (View)finder.findRequiredView(source, R.id.goback, "field 'mBackArrow'");
        target.backArrow = (ImageView)finder.castView(view,R.id.goback,
                "field 'mBackArrow'");
        view = (View)finder.findRequiredView(source, R.id.title_layout, "field 'mLayoutTitle'");
        target.layoutTitle = (RelativeLayout)finder.castView(view,R.id.title_layout,
                "field 'mLayoutTitle'");
        view = (View)finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.viewPager = (ViewPager)finder.castView(view,R.id.viewpager,
                "field 'mViewPager'");
        view = (View)finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.tabLayout = (TabLayout)finder.castView(view,R.id.tab_layout,
                "field 'mTabLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views, so the views are not
        // held through these fields after unbinding.
        target.textViewTitle = null;
        target.backArrow = null;
        target.layoutTitle = null;
        target.viewPager = null;
        target.tabLayout = null;

    }
}
