/*
 * Connects the four views that IntroActivity uses to its fields. bind looks up each view by its
 * numeric id through the Finder, casts it to the field's type and stores it. unbind sets the same
 * four fields back to null. The quoted label is the field name ButterKnife puts in its error when
 * a view is missing or has the wrong type.
 */
package com.solrator.anan_carmate.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * IntroActivity calls this through ButterKnife.bind right after setContentView, so the lookups
   * run against the activity_intro layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558581, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, 2131558581, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131558582, "field 'viewPointLayout'");
    target.viewPointLayout = (LinearLayout) finder.castView(view, 2131558582, "field 'viewPointLayout'");
    view = finder.findRequiredView(source, 2131558583, "field 'goMain'");
    target.goMainButton = (Button) finder.castView(view, 2131558583, "field 'goMain'");
    view = finder.findRequiredView(source, 2131558584, "field 'goRegister'");
    target.goRegisterButton = (Button) finder.castView(view, 2131558584, "field 'goRegister'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.viewPointLayout = null;
    target.goMainButton = null;
    target.goRegisterButton = null;
  }
}
