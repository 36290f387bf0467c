/*
 * Wires and releases the fourteen view fields of MaintDetailActivity for ButterKnife. bind looks
 * up each view by its id in the source, casts it to the field's type and assigns it to the target.
 * unbind sets the same fields back to null, so the activity no longer holds its views. The string
 * passed with each id names the field, and ButterKnife reports it if a lookup fails.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

import butterknife.ButterKnife;

public class MaintDetailActivity$$ViewBinder<T extends MaintDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. ButterKnife's findRequiredView throws when the id is absent, so a
   * layout missing any of these views fails here at bind time rather than later on a null field.
   * The same id and label go to castView, so a type mismatch names the same field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558518, "field 'titleBar'");
    target.titleBar = finder.castView(view, 2131558518, "field 'titleBar'");
    view = finder.findRequiredView(source, 2131558519, "field 'll_state'");
    target.ll_state = finder.castView(view, 2131558519, "field 'll_state'");
    view = finder.findRequiredView(source, 2131558676, "field 'apply_myPartView'");
    target.apply_myPartView = finder.castView(view, 2131558676, "field 'apply_myPartView'");
    view = finder.findRequiredView(source, 2131558677, "field 'supplier_myPartView'");
    target.supplier_myPartView = finder.castView(view, 2131558677, "field 'supplier_myPartView'");
    view = finder.findRequiredView(source, 2131558678, "field 'check_my_part'");
    target.check_my_part = finder.castView(view, 2131558678, "field 'check_my_part'");
    view = finder.findRequiredView(source, 2131558839, "field 'check_carImage_layout'");
    target.check_carImage_layout = finder.castView(view, 2131558839, "field 'check_carImage_layout'");
    view = finder.findRequiredView(source, 2131558835, "field 'check_comment'");
    target.check_comment = finder.castView(view, 2131558835, "field 'check_comment'");
    view = finder.findRequiredView(source, 2131558837, "field 'check_garage'");
    target.check_garage = finder.castView(view, 2131558837, "field 'check_garage'");
    view = finder.findRequiredView(source, 2131558836, "field 'check_comment_arrow'");
    target.check_comment_arrow = finder.castView(view, 2131558836, "field 'check_comment_arrow'");
    view = finder.findRequiredView(source, 2131558838, "field 'check_garage_arrow'");
    target.check_garage_arrow = finder.castView(view, 2131558838, "field 'check_garage_arrow'");
    view = finder.findRequiredView(source, 2131558527, "field 'lv_flow'");
    target.lv_flow = finder.castView(view, 2131558527, "field 'lv_flow'");
    view = finder.findRequiredView(source, 2131558674, "field 'rl_btn'");
    target.rl_btn = finder.castView(view, 2131558674, "field 'rl_btn'");
    view = finder.findRequiredView(source, 2131558641, "field 'btn'");
    target.btn = finder.castView(view, 2131558641, "field 'btn'");
    view = finder.findRequiredView(source, 2131558675, "field 'vSetCache'");
    target.vSetCache = finder.castView(view, 2131558675, "field 'vSetCache'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order. After this the activity must
   * not touch those views until it is bound again.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.ll_state = null;
    target.apply_myPartView = null;
    target.supplier_myPartView = null;
    target.check_my_part = null;
    target.check_carImage_layout = null;
    target.check_comment = null;
    target.check_garage = null;
    target.check_comment_arrow = null;
    target.check_garage_arrow = null;
    target.lv_flow = null;
    target.rl_btn = null;
    target.btn = null;
    target.vSetCache = null;
  }
}
