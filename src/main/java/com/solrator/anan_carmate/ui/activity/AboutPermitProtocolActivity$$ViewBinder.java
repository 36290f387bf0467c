/*
 * Binds the two views of AboutPermitProtocolActivity. bind finds each required view by id in
 * source and casts it into the matching target field, and unbind sets both fields back to null.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AboutPermitProtocolActivity$$ViewBinder<T extends AboutPermitProtocolActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so the layout must contain both views.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131559169, "field 'permit_back'");
    target.backButton = finder.castView(view, 2131559169, "field 'permit_back'");
    view = finder.findRequiredView(source, 2131559170, "field 'permit_web'");
    target.webView = finder.castView(view, 2131559170, "field 'permit_web'");
  }

  @Override public void unbind(T target) {
    target.backButton = null;
    target.webView = null;
  }
}
