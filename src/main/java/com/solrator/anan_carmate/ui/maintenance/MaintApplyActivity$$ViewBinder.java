/*
 * Binds ten views of the MaintApplyActivity layout to its fields, and clears them again, under
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id through the supplied
 * Finder, searching the given source, and casts it into the matching field of the target. The
 * quoted field name is the label the Finder reports if a view is missing or has the wrong type.
 * unbind sets the same ten fields back to null, so the activity must not touch those views after
 * it.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

import butterknife.ButterKnife;

public class MaintApplyActivity$$ViewBinder<T extends com.solrator.anan_carmate.ui.maintenance.MaintApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail at
    // once rather than leave a null field.
    view = finder.findRequiredView(source, 2131558518, "field 'titleBar'");
    target.titleBar = finder.castView(view, 2131558518, "field 'titleBar'");
    view = finder.findRequiredView(source, 2131558646, "field 'll_content'");
    target.llContent = finder.castView(view, 2131558646, "field 'll_content'");
    view = finder.findRequiredView(source, 2131558620, "field 'et_phone'");
    target.etPhone = finder.castView(view, 2131558620, "field 'et_phone'");
    view = finder.findRequiredView(source, 2131558652, "field 'et_plateNum'");
    target.etPlateNum = finder.castView(view, 2131558652, "field 'et_plateNum'");
    view = finder.findRequiredView(source, 2131558656, "field 'et_carColor'");
    target.etCarColor = finder.castView(view, 2131558656, "field 'et_carColor'");
    view = finder.findRequiredView(source, 2131558660, "field 'et_brand'");
    target.etBrand = finder.castView(view, 2131558660, "field 'et_brand'");
    view = finder.findRequiredView(source, 2131558664, "field 'tv_businessType'");
    target.tvBusinessType = finder.castView(view, 2131558664, "field 'tv_businessType'");
    view = finder.findRequiredView(source, 2131558668, "field 'tv_maintainTime'");
    target.tvMaintainTime = finder.castView(view, 2131558668, "field 'tv_maintainTime'");
    view = finder.findRequiredView(source, 2131558672, "field 'tv_remark'");
    target.tvRemark = finder.castView(view, 2131558672, "field 'tv_remark'");
    view = finder.findRequiredView(source, 2131558673, "field 'carImage_layout'");
    target.carImageLayout = finder.castView(view, 2131558673, "field 'carImage_layout'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so a field added to one method must also be
    // added to the other.
    target.titleBar = null;
    target.llContent = null;
    target.etPhone = null;
    target.etPlateNum = null;
    target.etCarColor = null;
    target.etBrand = null;
    target.tvBusinessType = null;
    target.tvMaintainTime = null;
    target.tvRemark = null;
    target.carImageLayout = null;
  }
}
