/*
 * Wires SupplierServiceActivity's four @Bind fields to views found by id in the given source, and
 * nulls the same four fields on unbind. ButterKnife calls bind when the activity runs
 * ButterKnife.bind, so the fields stay null until then.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

public class SupplierServiceActivity$$ViewBinder<T extends SupplierServiceActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout, and castView converts the view
    // to the field's declared type; the quoted text names the field in any error message.
    target.vLayoutContent = finder.castView((View) finder.findRequiredView(source, R.id.vLayoutContent, "field 'vLayoutContent'"), R.id.vLayoutContent, "field 'vLayoutContent'");
    target.vContentLV = finder.castView((View) finder.findRequiredView(source, R.id.vContentLV, "field 'vContentLV'"), R.id.vContentLV, "field 'vContentLV'");
    target.vLayoutLocation = finder.castView((View) finder.findRequiredView(source, R.id.vLayoutLocation, "field 'vLayoutLocation'"), R.id.vLayoutLocation, "field 'vLayoutLocation'");
    target.vLocationLV = finder.castView((View) finder.findRequiredView(source, R.id.vLocationLV, "field 'vLocationLV'"), R.id.vLocationLV, "field 'vLocationLV'");
  }

  /**
   * Drops the view references so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.vLayoutContent = null;
    target.vContentLV = null;
    target.vLayoutLocation = null;
    target.vLocationLV = null;
  }
}
