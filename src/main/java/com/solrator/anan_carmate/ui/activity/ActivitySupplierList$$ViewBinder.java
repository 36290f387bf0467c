/*
 * Binds ActivitySupplierList's back button, certificate button, list and no-data layout. bind
 * finds each view by id in source and casts it into its target field, and unbind sets all four
 * fields to null.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ActivitySupplierList$$ViewBinder<T extends ActivitySupplierList> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails at bind time instead of
   * leaving a null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131559295, "field 'supplierApplyListBackId'");
    target.backButton = finder.castView(view, 2131559295, "field 'supplierApplyListBackId'");
    view = finder.findRequiredView(source, 2131559296, "field 'supplierApplyCertificate'");
    target.certificateButton = finder.castView(view, 2131559296, "field 'supplierApplyCertificate'");
    view = finder.findRequiredView(source, 2131559298, "field 'supplierApplyListView'");
    target.listView = finder.castView(view, 2131559298, "field 'supplierApplyListView'");
    view = finder.findRequiredView(source, 2131559297, "field 'll_applier_list_no_data'");
    target.noDataLayout = finder.castView(view, 2131559297, "field 'll_applier_list_no_data'");
  }

  @Override public void unbind(T target) {
    target.backButton = null;
    target.certificateButton = null;
    target.listView = null;
    target.noDataLayout = null;
  }
}
