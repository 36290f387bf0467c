/*
 * Binds three views of a MyMaintAppActivity to its fields: bind looks each one up by resource ID
 * in the given source, casts it to the field's type and stores it, and unbind sets the same fields
 * back to null so the activity stops holding the views.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.myviews.TitleBar;
import com.solrator.anan_carmate.myviews.XListView;

public class MyMaintAppActivity$$ViewBinder<T extends MyMaintAppActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent, so a missing
    // view shows up at bind time.
    view = finder.findRequiredView(source, 2131558518, "field 'titleBar'");
    target.titleBar = finder.castView(view, 2131558518, "field 'titleBar'");
    view = finder.findRequiredView(source, 2131558570, "field 'listView'");
    target.listView = finder.castView(view, 2131558570, "field 'listView'");
    view = finder.findRequiredView(source, 2131558680, "field 'll_background'");
    target.llBackground = finder.castView(view, 2131558680, "field 'll_background'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
    target.llBackground = null;
  }
}
