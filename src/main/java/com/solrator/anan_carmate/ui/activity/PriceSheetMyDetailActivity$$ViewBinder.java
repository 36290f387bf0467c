/*
 * Connects each view field of PriceSheetMyDetailActivity to the view with a fixed id in its
 * layout, and clears those fields again. ButterKnife.bind on the activity reaches bind. For every
 * field, bind pairs findRequiredView with castView, and the quoted field name is used in the error
 * message when a lookup or cast fails. unbind sets the same fields back to null so the target no
 * longer holds the views. The fields listed here must stay in step with the @Bind-annotated fields
 * of the activity: a field added there but not here stays null.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * The bound T gives bind direct access to the activity's fields, which works only because those
 * fields are package-private and this class sits in the same package.
 */
public class PriceSheetMyDetailActivity$$ViewBinder<T extends com.solrator.anan_carmate.ui.activity.PriceSheetMyDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view with the id exists in source. castView then converts the
    // view to the field's declared type, and a view of another class makes it fail with the quoted
    // field name.
    view = finder.findRequiredView(source, 2131559218, "field 'price_sheet_carUseInfo_layout'");
    target.carUseInfoLayout = finder.castView(view, 2131559218, "field 'price_sheet_carUseInfo_layout'");
    view = finder.findRequiredView(source, 2131559217, "field 'taskResultCarUseInfo'");
    target.taskResultCarUseInfo = finder.castView(view, 2131559217, "field 'taskResultCarUseInfo'");
    view = finder.findRequiredView(source, 2131559222, "field 'task_results_car_boss_info'");
    target.taskResultsCarBossInfo = finder.castView(view, 2131559222, "field 'task_results_car_boss_info'");
    view = finder.findRequiredView(source, 2131559216, "field 'task_detail_acruse_info_iv_carUseInfo_arr'");
    target.taskDetailCarUseInfoArrow = finder.castView(view, 2131559216, "field 'task_detail_acruse_info_iv_carUseInfo_arr'");
    view = finder.findRequiredView(source, 2131559221, "field 'task_detil_boss_info_iv_carUseInfo_arr'");
    target.taskDetailBossInfoArrow = finder.castView(view, 2131559221, "field 'task_detil_boss_info_iv_carUseInfo_arr'");
    view = finder.findRequiredView(source, 2131559219, "field 'price_sheet__bossInfo_layout'");
    target.bossInfoLayout = finder.castView(view, 2131559219, "field 'price_sheet__bossInfo_layout'");
    view = finder.findRequiredView(source, 2131559212, "field 'task_results_back_id'");
    target.taskResultsBackId = finder.castView(view, 2131559212, "field 'task_results_back_id'");
    view = finder.findRequiredView(source, 2131559214, "field 'task_detail_confirm'");
    target.taskDetailConfirm = finder.castView(view, 2131559214, "field 'task_detail_confirm'");
    view = finder.findRequiredView(source, 2131559253, "field 'price_sheet_detail_name'");
    target.detailName = finder.castView(view, 2131559253, "field 'price_sheet_detail_name'");
    view = finder.findRequiredView(source, 2131559254, "field 'price_sheet_detail_number'");
    target.detailNumber = finder.castView(view, 2131559254, "field 'price_sheet_detail_number'");
    view = finder.findRequiredView(source, 2131559255, "field 'price_sheet_detail_car_number'");
    target.detailCarNumber = finder.castView(view, 2131559255, "field 'price_sheet_detail_car_number'");
    view = finder.findRequiredView(source, 2131559256, "field 'price_sheet_detail_car_color'");
    target.detailCarColor = finder.castView(view, 2131559256, "field 'price_sheet_detail_car_color'");
    view = finder.findRequiredView(source, 2131559257, "field 'price_sheet_detail_car_type'");
    target.detailCarType = finder.castView(view, 2131559257, "field 'price_sheet_detail_car_type'");
    view = finder.findRequiredView(source, 2131559260, "field 'price_sheet_detail_type'");
    target.detailType = finder.castView(view, 2131559260, "field 'price_sheet_detail_type'");
    view = finder.findRequiredView(source, 2131559262, "field 'price_sheet_detail_time'");
    target.detailTime = finder.castView(view, 2131559262, "field 'price_sheet_detail_time'");
    view = finder.findRequiredView(source, 2131559266, "field 'price_sheet_detail_info'");
    target.detailInfo = finder.castView(view, 2131559266, "field 'price_sheet_detail_info'");
    // The ids with a trailing underscore feed the contact and price fields. They are separate from
    // the similarly named ids without the underscore above, so the two sets must not be swapped.
    view = finder.findRequiredView(source, 2131559245, "field 'price_sheet_detail_name_'");
    target.detailContactName = finder.castView(view, 2131559245, "field 'price_sheet_detail_name_'");
    view = finder.findRequiredView(source, 2131559246, "field 'price_sheet_detail_number_'");
    target.detailContactPhone = finder.castView(view, 2131559246, "field 'price_sheet_detail_number_'");
    view = finder.findRequiredView(source, 2131559247, "field 'price_sheet_detail_service_location_'");
    target.detailServiceLocation = finder.castView(view, 2131559247, "field 'price_sheet_detail_service_location_'");
    view = finder.findRequiredView(source, 2131559248, "field 'price_sheet_detail_quotation_'");
    target.detailQuotation = finder.castView(view, 2131559248, "field 'price_sheet_detail_quotation_'");
    // The gray zone and the check part view are bound like the rest, even though the activity
    // later hides or shows them depending on the task state.
    view = finder.findRequiredView(source, 2131559223, "field 'gray_zone_supplier'");
    target.graySupplierZone = finder.castView(view, 2131559223, "field 'gray_zone_supplier'");
    view = finder.findRequiredView(source, 2131559251, "field 'groupName'");
    target.groupName = finder.castView(view, 2131559251, "field 'groupName'");
    view = finder.findRequiredView(source, 2131559224, "field 'check_myPartView'");
    target.checkPartView = finder.castView(view, 2131559224, "field 'check_myPartView'");
  }

  @Override
  public void unbind(T target) {
    target.carUseInfoLayout = null;
    target.taskResultCarUseInfo = null;
    target.taskResultsCarBossInfo = null;
    target.taskDetailCarUseInfoArrow = null;
    target.taskDetailBossInfoArrow = null;
    target.bossInfoLayout = null;
    target.taskResultsBackId = null;
    target.taskDetailConfirm = null;
    target.detailName = null;
    target.detailNumber = null;
    target.detailCarNumber = null;
    target.detailCarColor = null;
    target.detailCarType = null;
    target.detailType = null;
    target.detailTime = null;
    target.detailInfo = null;
    target.detailContactName = null;
    target.detailContactPhone = null;
    target.detailServiceLocation = null;
    target.detailQuotation = null;
    target.graySupplierZone = null;
    target.groupName = null;
    target.checkPartView = null;
  }
}
