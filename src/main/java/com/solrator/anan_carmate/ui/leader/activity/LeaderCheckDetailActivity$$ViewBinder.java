/*
 * Binds the views of the leader check detail screen into its activity's fields, and clears them
 * again. bind looks up each view by id in the given source through the ButterKnife Finder. Every
 * view is required to exist, and each one is cast to its field's declared type and stored on the
 * target. unbind sets the same fields back to null. The quoted field descriptions appear only in
 * the error raised when a lookup or cast fails, so bind must run after the activity's layout has
 * been set.
 */
package com.solrator.anan_carmate.ui.leader.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

/**
 * ButterKnife finds this binder by adding $$ViewBinder to the target class name, so its name and
 * package must match the activity. T may also be a subclass, whose inherited fields are filled the
 * same way.
 */
public class LeaderCheckDetailActivity$$ViewBinder<T extends LeaderCheckDetailActivity> implements ViewBinder<T> {
  /**
   * source is the object being searched, and the Finder hides whether lookups go to an activity or
   * to a view. Each field takes two steps in a fixed order. findRequiredView fails with the quoted
   * field name if the id is absent, then castView fails with that name if the view is not the
   * field's type. Because every binding is required, one missing view stops bind at that point:
   * earlier fields stay set and later ones are untouched.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    // Scratch holder reused for each lookup; only the cast result is kept.
    View view;
    view = finder.findRequiredView(source, R.id.text_bar, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.text_bar, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, R.id.layout_text_bar, "field 'mLayoutTitle'");
    target.mLayoutTitle = finder.castView(view, R.id.layout_text_bar, "field 'mLayoutTitle'");
    // This lookup and its cast use a literal integer id instead of an R.id constant. Both calls
    // must keep the same number so that the view found is the view cast.
    view = finder.findRequiredView(source, 2131559525, "field 'mTextRdbSingleWay'");
    target.mTextRdbSingleWay = finder.castView(view, 2131559525, "field 'mTextRdbSingleWay'");
    view = finder.findRequiredView(source, R.id.user_from, "field 'mTextViewFrom'");
    target.mTextViewFrom = finder.castView(view, R.id.user_from, "field 'mTextViewFrom'");
    view = finder.findRequiredView(source, R.id.from_layout, "field 'mLayoutFrom'");
    target.mLayoutFrom = finder.castView(view, R.id.from_layout, "field 'mLayoutFrom'");
    view = finder.findRequiredView(source, R.id.user_to, "field 'mTextViewTo'");
    target.mTextViewTo = finder.castView(view, R.id.user_to, "field 'mTextViewTo'");
    view = finder.findRequiredView(source, R.id.to_layout, "field 'mLayoutTo'");
    target.mLayoutTo = finder.castView(view, R.id.to_layout, "field 'mLayoutTo'");
    // The passenger count and its unit label are bound separately; the activity fills only the
    // count and appends 人 itself.
    view = finder.findRequiredView(source, R.id.passenger_number, "field 'mTextViewPassengerNumber'");
    target.mTextViewPassengerNumber = finder.castView(view, R.id.passenger_number, "field 'mTextViewPassengerNumber'");
    view = finder.findRequiredView(source, R.id.passenger_number_unit, "field 'mTextViewPassengerNumberUnit'");
    target.mTextViewPassengerNumberUnit = finder.castView(view, R.id.passenger_number_unit, "field 'mTextViewPassengerNumberUnit'");
    view = finder.findRequiredView(source, R.id.passenger_number_layout, "field 'mLayoutPassengerNumber'");
    target.mLayoutPassengerNumber = finder.castView(view, R.id.passenger_number_layout, "field 'mLayoutPassengerNumber'");
    view = finder.findRequiredView(source, R.id.user_time, "field 'mTextViewTime'");
    target.mTextViewTime = finder.castView(view, R.id.user_time, "field 'mTextViewTime'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'mLayoutTime'");
    target.mLayoutTime = finder.castView(view, R.id.time_layout, "field 'mLayoutTime'");
    // End-time text. When there is no end timestamp, the activity hides the separate
    // rl_leader_check_back_time row bound at the end of this method.
    view = finder.findRequiredView(source, R.id.user_time_to, "field 'mTextViewTimeEnd'");
    target.mTextViewTimeEnd = finder.castView(view, R.id.user_time_to, "field 'mTextViewTimeEnd'");
    view = finder.findRequiredView(source, R.id.user_reason, "field 'mTextViewReason'");
    target.mTextViewReason = finder.castView(view, R.id.user_reason, "field 'mTextViewReason'");
    view = finder.findRequiredView(source, R.id.reason_layout, "field 'mLayoutReason'");
    target.mLayoutReason = finder.castView(view, R.id.reason_layout, "field 'mLayoutReason'");
    view = finder.findRequiredView(source, R.id.user_ps, "field 'mTextViewTips'");
    target.mTextViewTips = finder.castView(view, R.id.user_ps, "field 'mTextViewTips'");
    view = finder.findRequiredView(source, R.id.ps_layout, "field 'mLayoutPs'");
    target.mLayoutPs = finder.castView(view, R.id.ps_layout, "field 'mLayoutPs'");
    view = finder.findRequiredView(source, R.id.notify_memberLayout, "field 'mLayoutNotifyMember'");
    target.mLayoutNotifyMember = finder.castView(view, R.id.notify_memberLayout, "field 'mLayoutNotifyMember'");
    view = finder.findRequiredView(source, R.id.leader_check_is_notify_memberLayout, "field 'mLayoutIsNotifyMember'");
    target.mLayoutIsNotifyMember = finder.castView(view, R.id.leader_check_is_notify_memberLayout, "field 'mLayoutIsNotifyMember'");
    view = finder.findRequiredView(source, R.id.rb_leader_check_detail_single_way, "field 'mRdbSingleWay'");
    target.mRdbSingleWay = finder.castView(view, R.id.rb_leader_check_detail_single_way, "field 'mRdbSingleWay'");
    // The activity sets this radio's checked state from the riders' SMS flag.
    view = finder.findRequiredView(source, R.id.rb_yes, "field 'mRdbYes'");
    target.mRdbYes = finder.castView(view, R.id.rb_yes, "field 'mRdbYes'");
    view = finder.findRequiredView(source, R.id.user_namef, "field 'mTextViewUserName'");
    target.mTextViewUserName = finder.castView(view, R.id.user_namef, "field 'mTextViewUserName'");
    view = finder.findRequiredView(source, R.id.user_phonef, "field 'mTextViewUserPhoneNumber'");
    target.mTextViewUserPhoneNumber = finder.castView(view, R.id.user_phonef, "field 'mTextViewUserPhoneNumber'");
    // The reject and approve buttons bound here get their click streams in the activity only after
    // its reason list has loaded.
    view = finder.findRequiredView(source, R.id.btn_reject, "field 'mBtnReject'");
    target.mBtnReject = finder.castView(view, R.id.btn_reject, "field 'mBtnReject'");
    view = finder.findRequiredView(source, R.id.btn_approved, "field 'mBtnApproved'");
    target.mBtnApproved = finder.castView(view, R.id.btn_approved, "field 'mBtnApproved'");
    view = finder.findRequiredView(source, R.id.user_car_and_departure_time, "field 'mLayoutUserCarInformation'");
    target.mLayoutUserCarInformation = finder.castView(view, R.id.user_car_and_departure_time, "field 'mLayoutUserCarInformation'");
    // Container the activity hides when the task state is 2.
    view = finder.findRequiredView(source, R.id.layout_leader_check_state_approving_approve_or_reject, "field 'mLayoutApproveOrReject'");
    target.mLayoutApproveOrReject = finder.castView(view, R.id.layout_leader_check_state_approving_approve_or_reject, "field 'mLayoutApproveOrReject'");
    // mLayoutRider, mLayoutCarInformation, mLayoutUser, mLayoutDriver and mLayoutCar are declared
    // as the library's ExpandableLayout, so a layout using another class under these ids fails at
    // castView.
    view = finder.findRequiredView(source, R.id.rider_informationLayout, "field 'mLayoutRider'");
    target.mLayoutRider = finder.castView(view, R.id.rider_informationLayout, "field 'mLayoutRider'");
    view = finder.findRequiredView(source, R.id.back_arrow, "field 'mBackArrow'");
    target.mBackArrow = finder.castView(view, R.id.back_arrow, "field 'mBackArrow'");
    view = finder.findRequiredView(source, R.id.car_informationLayout, "field 'mLayoutCarInformation'");
    target.mLayoutCarInformation = finder.castView(view, R.id.car_informationLayout, "field 'mLayoutCarInformation'");
    view = finder.findRequiredView(source, R.id.user_informationLayout, "field 'mLayoutUser'");
    target.mLayoutUser = finder.castView(view, R.id.user_informationLayout, "field 'mLayoutUser'");
    view = finder.findRequiredView(source, R.id.leader_check_dispatch_car_department, "field 'mTextViewCarDepartment'");
    target.mTextViewCarDepartment = finder.castView(view, R.id.leader_check_dispatch_car_department, "field 'mTextViewCarDepartment'");
    view = finder.findRequiredView(source, R.id.layout_car_department, "field 'mLayoutCarDepartment'");
    target.mLayoutCarDepartment = finder.castView(view, R.id.layout_car_department, "field 'mLayoutCarDepartment'");
    view = finder.findRequiredView(source, R.id.leader_icon_discount_car, "field 'mTextViewDispatchCar'");
    target.mTextViewDispatchCar = finder.castView(view, R.id.leader_icon_discount_car, "field 'mTextViewDispatchCar'");
    view = finder.findRequiredView(source, R.id.layout_detail_driver_information, "field 'mLayoutDispatchCar'");
    target.mLayoutDispatchCar = finder.castView(view, R.id.layout_detail_driver_information, "field 'mLayoutDispatchCar'");
    view = finder.findRequiredView(source, R.id.driver_informationLayout, "field 'mLayoutDriver'");
    target.mLayoutDriver = finder.castView(view, R.id.driver_informationLayout, "field 'mLayoutDriver'");
    // Driver name and phone, and the plate, colour and model texts below, get values only when the
    // activity shows the driver and car sections.
    view = finder.findRequiredView(source, R.id.final_driver_namef, "field 'mTextViewDriverName'");
    target.mTextViewDriverName = finder.castView(view, R.id.final_driver_namef, "field 'mTextViewDriverName'");
    view = finder.findRequiredView(source, R.id.final_driver_phonef, "field 'mTextViewDriverPhoneNumber'");
    target.mTextViewDriverPhoneNumber = finder.castView(view, R.id.final_driver_phonef, "field 'mTextViewDriverPhoneNumber'");
    // Second literal integer id. mLayoutCar is declared as an ExpandableLayout, so the view found
    // under this number must be one.
    view = finder.findRequiredView(source, 2131558591, "field 'mLayoutCar'");
    target.mLayoutCar = finder.castView(view, 2131558591, "field 'mLayoutCar'");
    view = finder.findRequiredView(source, R.id.final_plate_namef, "field 'mTextViewFinalCarName'");
    target.mTextViewFinalCarName = finder.castView(view, R.id.final_plate_namef, "field 'mTextViewFinalCarName'");
    view = finder.findRequiredView(source, R.id.final_plate_colorf, "field 'mTextViewFinalCarColor'");
    target.mTextViewFinalCarColor = finder.castView(view, R.id.final_plate_colorf, "field 'mTextViewFinalCarColor'");
    view = finder.findRequiredView(source, R.id.final_car_modelf, "field 'mTextViewFinalCarModel'");
    target.mTextViewFinalCarModel = finder.castView(view, R.id.final_car_modelf, "field 'mTextViewFinalCarModel'");
    // The one field in underscore style; its name appears as is in the error text.
    view = finder.findRequiredView(source, R.id.rl_leader_check_back_time, "field 'rl_leader_check_back_time'");
    target.rl_leader_check_back_time = finder.castView(view, R.id.rl_leader_check_back_time, "field 'rl_leader_check_back_time'");
  }

  /**
   * Reverses bind by nulling each field it set, so the activity no longer references the views.
   * Any later use of these fields by the activity sees null.
   */
  @Override public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mLayoutTitle = null;
    target.mTextRdbSingleWay = null;
    target.mTextViewFrom = null;
    target.mLayoutFrom = null;
    target.mTextViewTo = null;
    target.mLayoutTo = null;
    target.mTextViewPassengerNumber = null;
    target.mTextViewPassengerNumberUnit = null;
    target.mLayoutPassengerNumber = null;
    target.mTextViewTime = null;
    target.mLayoutTime = null;
    target.mTextViewTimeEnd = null;
    target.mTextViewReason = null;
    target.mLayoutReason = null;
    target.mTextViewTips = null;
    target.mLayoutPs = null;
    target.mLayoutNotifyMember = null;
    target.mLayoutIsNotifyMember = null;
    target.mRdbSingleWay = null;
    target.mRdbYes = null;
    target.mTextViewUserName = null;
    target.mTextViewUserPhoneNumber = null;
    target.mBtnReject = null;
    target.mBtnApproved = null;
    target.mLayoutUserCarInformation = null;
    target.mLayoutApproveOrReject = null;
    target.mLayoutRider = null;
    target.mBackArrow = null;
    target.mLayoutCarInformation = null;
    target.mLayoutUser = null;
    target.mTextViewCarDepartment = null;
    target.mLayoutCarDepartment = null;
    target.mTextViewDispatchCar = null;
    target.mLayoutDispatchCar = null;
    target.mLayoutDriver = null;
    target.mTextViewDriverName = null;
    target.mTextViewDriverPhoneNumber = null;
    target.mLayoutCar = null;
    target.mTextViewFinalCarName = null;
    target.mTextViewFinalCarColor = null;
    target.mTextViewFinalCarModel = null;
    target.rl_leader_check_back_time = null;
  }
}
