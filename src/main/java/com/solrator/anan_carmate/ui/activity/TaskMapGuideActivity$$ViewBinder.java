/*
 * Copies the views of a TaskMapGuideActivity layout into its fields and clears them again. bind
 * looks up each required view by id and casts it to the field's declared type. unbind nulls the
 * same seven fields.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

public class TaskMapGuideActivity$$ViewBinder<T extends TaskMapGuideActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast in pairs. The quoted field name only appears in the error
   * thrown when an id is absent or its view has the wrong type, so a layout without one of these
   * ids fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taskMapGuideBackId, "field 'taskMapGuideBackId'");
    target.backButton = finder.castView(view, R.id.taskMapGuideBackId, "field 'taskMapGuideBackId'");
    view = finder.findRequiredView(source, R.id.taskMapGuideId, "field 'taskMapGuideId'");
    target.titleText = finder.castView(view, R.id.taskMapGuideId, "field 'taskMapGuideId'");
    view = finder.findRequiredView(source, R.id.taskMapGuideTitleBar, "field 'taskMapGuideTitleBar'");
    target.titleBar = finder.castView(view, R.id.taskMapGuideTitleBar, "field 'taskMapGuideTitleBar'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.taskMapGuideConfirm, "field 'taskMapGuideConfirm'");
    target.confirmButton = finder.castView(view, R.id.taskMapGuideConfirm, "field 'taskMapGuideConfirm'");
    view = finder.findRequiredView(source, R.id.task_detail_map_guide_carName, "field 'task_detail_map_guide_carName'");
    target.carNameView = finder.castView(view, R.id.task_detail_map_guide_carName, "field 'task_detail_map_guide_carName'");
    view = finder.findRequiredView(source, R.id.map_layout, "field 'map_layout'");
    target.mapLayout = finder.castView(view, R.id.map_layout, "field 'map_layout'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.titleText = null;
    target.titleBar = null;
    target.mapView = null;
    target.confirmButton = null;
    target.carNameView = null;
    target.mapLayout = null;
  }
}
