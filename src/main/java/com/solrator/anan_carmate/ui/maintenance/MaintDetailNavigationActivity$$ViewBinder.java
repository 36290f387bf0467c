/*
 * Butter Knife binder for the navigation detail screen: bind fills the titleBar, mapView and btn
 * fields from the source by id, and unbind sets all three back to null.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

public class MaintDetailNavigationActivity$$ViewBinder<T extends com.solrator.anan_carmate.ui.maintenance.MaintDetailNavigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for each lookup. Each field is set only after its view is found
    // and cast to the field's type, so a missing id stops binding there.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind has run, the screen must not touch the title bar, the map or the button.
    target.titleBar = null;
    target.mapView = null;
    target.btn = null;
  }
}
