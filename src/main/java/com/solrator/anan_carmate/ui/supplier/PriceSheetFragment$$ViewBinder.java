/*
 * Binds a PriceSheetFragment's list view and no-data view by resource ID. bind requires both and
 * casts only the list, since the no-data field is a plain View; unbind clears both fields.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.myviews.XListView;

public class PriceSheetFragment$$ViewBinder<T extends PriceSheetFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558946, "field 'fragmenIntradayTaskListView'");
    target.listView = finder.castView(view, 2131558946, "field 'fragmenIntradayTaskListView'");
    view = finder.findRequiredView(source, 2131558945, "field 'vNodata'");
    target.noDataView = view;
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.noDataView = null;
  }
}
