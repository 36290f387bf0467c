/*
 * Looks up three views in the source by resource id, casts each to its field's type and stores it
 * on the activity; unbind sets the same three fields back to null.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MsgNoticeActivity$$ViewBinder<T extends MsgNoticeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is missing, so binding stops
    // at the first absent view.
    view = finder.findRequiredView(source, 2131558518, "field 'titleBar'");
    target.titleBar = finder.castView(view, 2131558518, "field 'titleBar'");
    view = finder.findRequiredView(source, 2131558570, "field 'listView'");
    target.listView = finder.castView(view, 2131558570, "field 'listView'");
    view = finder.findRequiredView(source, 2131558679, "field 'noMessage_View'");
    target.noMessageView = finder.castView(view, 2131558679, "field 'noMessage_View'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
    target.noMessageView = null;
  }
}
