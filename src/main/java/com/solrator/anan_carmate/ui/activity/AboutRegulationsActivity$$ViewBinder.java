/*
 * Binds the four views used by AboutRegulationsActivity. bind finds each required view by id in
 * source and casts it into its target field, so the layout must contain all four ids.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AboutRegulationsActivity$$ViewBinder<T extends AboutRegulationsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558512, "field 'aboutUsBack'");
    target.backButton = finder.castView(view, 2131558512, "field 'aboutUsBack'");
    view = finder.findRequiredView(source, 2131558516, "field 'about_us_web'");
    target.webView = finder.castView(view, 2131558516, "field 'about_us_web'");
    view = finder.findRequiredView(source, 2131558517, "field 'about_protocol'");
    target.protocolLayout = finder.castView(view, 2131558517, "field 'about_protocol'");
    view = finder.findRequiredView(source, 2131558515, "field 'version_title'");
    target.versionTitle = finder.castView(view, 2131558515, "field 'version_title'");
  }

  /**
   * Clears every bound field so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.webView = null;
    target.protocolLayout = null;
    target.versionTitle = null;
  }
}
