/*
 * Binds the fragment's task list: bind looks up the required view by its id in the source, casts
 * it and stores it in taskListView, and unbind sets that field back to null.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class IntradayTaskFragment$$ViewBinder<T extends IntradayTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558920, "field 'fragmenIntradayTaskListView'");
    target.taskListView = finder.castView(view, 2131558920, "field 'fragmenIntradayTaskListView'");
  }

  @Override public void unbind(T target) {
    target.taskListView = null;
  }
}
