/*
 * Connects the apply-car form's views to the activity's fields and detaches them again. bind looks
 * up each id in the source through the Finder, checks the view's type and assigns it to the
 * target. unbind clears the same thirty fields that bind assigned. Because the fields are written
 * directly on the target, the activity must not declare them private.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

/**
 * The type bound lets bind and unbind write ApplyCarActivity's fields straight onto the target, so
 * no cast on the target is needed.
 */
public class ApplyCarActivity$$ViewBinder<T extends com.solrator.anan_carmate.ui.activity.ApplyCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local slot is reused for every lookup. Each pair of lines finds a view first and
        // then casts it.
        View view;
        // findRequiredView fails at once when the id is not in the source instead of returning
        // null, so a layout missing any of these ids stops binding at the first missing view. The
        // quoted description appears only in that failure message and is not checked against the
        // field name: this one reads mTextViewFrom while the field is fromText.
        view = finder.findRequiredView(source, R.id.textview_apply_car_from, "field 'mTextViewFrom'");
        // castView checks the found view against TextView. A view of another type under this id
        // fails here rather than later, when the activity uses the field.
        target.fromText = (TextView) finder.castView(view, R.id.textview_apply_car_from, "field 'mTextViewFrom'");
        view = finder.findRequiredView(source, R.id.textview_apply_car_to, "field 'mTextViewTo'");
        target.toText = (TextView) finder.castView(view, R.id.textview_apply_car_to, "field 'mTextViewTo'");
        view = finder.findRequiredView(source, R.id.container_apply_car_member, "field 'mLayoutIsNotifyMember'");
        target.notifyLayout = (LinearLayout) finder.castView(view, R.id.container_apply_car_member, "field 'mLayoutIsNotifyMember'");
        view = finder.findRequiredView(source, R.id.rl_add_member, "field 'mBtnAddMemberLayout'");
        target.addMemberLayout = (RelativeLayout) finder.castView(view, R.id.rl_add_member, "field 'mBtnAddMemberLayout'");
        view = finder.findRequiredView(source, R.id.textview_apply_car_confirm, "field 'mBtnConfirm'");
        target.confirmButton = (TextView) finder.castView(view, R.id.textview_apply_car_confirm, "field 'mBtnConfirm'");
        view = finder.findRequiredView(source, R.id.textview_apply_car_time_end, "field 'mTextViewTimeEnd'");
        target.endTimeText = (TextView) finder.castView(view, R.id.textview_apply_car_time_end, "field 'mTextViewTimeEnd'");
        view = finder.findRequiredView(source, R.id.layout_apply_car_time_end, "field 'mLayoutTimeEnd'");
        target.endTimeLayout = (LinearLayout) finder.castView(view, R.id.layout_apply_car_time_end, "field 'mLayoutTimeEnd'");
        view = finder.findRequiredView(source, R.id.textview_apply_car_user_phone, "field 'mTextViewUserPhoneNumber'");
        target.phoneText = (TextView) finder.castView(view, R.id.textview_apply_car_user_phone, "field 'mTextViewUserPhoneNumber'");
        view = finder.findRequiredView(source, R.id.textview_apply_car_user_name, "field 'mTextViewUserName'");
        target.nameText = (TextView) finder.castView(view, R.id.textview_apply_car_user_name, "field 'mTextViewUserName'");
        view = finder.findRequiredView(source, R.id.rg_choices, "field 'mRadioGroup'");
        target.radioGroup = (RadioGroup) finder.castView(view, R.id.rg_choices, "field 'mRadioGroup'");
        view = finder.findRequiredView(source, R.id.snack_bar_layout, "field 'mSnackbarLayout'");
        target.snackbarLayout = (LinearLayout) finder.castView(view, R.id.snack_bar_layout, "field 'mSnackbarLayout'");
        // Each trip radio gets its own field, apart from radioGroup, because the activity attaches
        // a separate checked listener to each one.
        view = finder.findRequiredView(source, R.id.rdb_apply_car_single_way, "field 'mRdbSingleWay'");
        target.singleWayRadio = (RadioButton) finder.castView(view, R.id.rdb_apply_car_single_way, "field 'mRdbSingleWay'");
        view = finder.findRequiredView(source, R.id.rdb_apply_car_double_way, "field 'mRdbDoubleWay'");
        target.doubleWayRadio = (RadioButton) finder.castView(view, R.id.rdb_apply_car_double_way, "field 'mRdbDoubleWay'");
        view = finder.findRequiredView(source, R.id.layout_apply_car_from, "field 'mLayoutFrom'");
        target.fromLayout = (LinearLayout) finder.castView(view, R.id.layout_apply_car_from, "field 'mLayoutFrom'");
        view = finder.findRequiredView(source, R.id.layout_apply_car_to, "field 'mLayoutTo'");
        target.toLayout = (LinearLayout) finder.castView(view, R.id.layout_apply_car_to, "field 'mLayoutTo'");
        view = finder.findRequiredView(source, R.id.layout_apply_car_time_start, "field 'mLayoutTime'");
        target.startTimeLayout = (LinearLayout) finder.castView(view, R.id.layout_apply_car_time_start, "field 'mLayoutTime'");
        view = finder.findRequiredView(source, R.id.layout_apply_car_reason, "field 'mLayoutReason'");
        target.reasonLayout = (LinearLayout) finder.castView(view, R.id.layout_apply_car_reason, "field 'mLayoutReason'");
        view = finder.findRequiredView(source, R.id.layout_apply_car_remarks, "field 'mLayoutPs'");
        target.psLayout = (LinearLayout) finder.castView(view, R.id.layout_apply_car_remarks, "field 'mLayoutPs'");
        view = finder.findRequiredView(source, R.id.layout_apply_car_number, "field 'mLayoutPassengerNumber'");
        target.passengerNumberLayout = (LinearLayout) finder.castView(view, R.id.layout_apply_car_number, "field 'mLayoutPassengerNumber'");
        // The yes/no notify radios are bound once for the whole screen, and the activity reads
        // them for every rider row.
        view = finder.findRequiredView(source, R.id.rdb_apply_car_notify_yes, "field 'mRdbYes'");
        target.notifyYesRadio = (RadioButton) finder.castView(view, R.id.rdb_apply_car_notify_yes, "field 'mRdbYes'");
        view = finder.findRequiredView(source, R.id.rdb_apply_car_notify_no, "field 'mRdbNo'");
        target.notifyNoRadio = (RadioButton) finder.castView(view, R.id.rdb_apply_car_notify_no, "field 'mRdbNo'");
        view = finder.findRequiredView(source, R.id.container_apply_car_notify_member, "field 'mLayoutNotifyMember'");
        target.notifyMemberLayout = (LinearLayout) finder.castView(view, R.id.container_apply_car_notify_member, "field 'mLayoutNotifyMember'");
        view = finder.findRequiredView(source, R.id.bt_add_member, "field 'mBtnAddMember'");
        target.addMemberButton = (TextView) finder.castView(view, R.id.bt_add_member, "field 'mBtnAddMember'");
        view = finder.findRequiredView(source, R.id.textview_apply_car_time_start, "field 'mTextViewTime'");
        target.startTimeText = (TextView) finder.castView(view, R.id.textview_apply_car_time_start, "field 'mTextViewTime'");
        // The passenger count is the only EditText bound here, and the activity parses its text as
        // an integer.
        view = finder.findRequiredView(source, R.id.edittext_apply_car_passengers, "field 'mEditTextPassengerNumber'");
        target.passengerCountEdit = (EditText) finder.castView(view, R.id.edittext_apply_car_passengers, "field 'mEditTextPassengerNumber'");
        view = finder.findRequiredView(source, R.id.textview_apply_car_passengers_unit, "field 'mTextViewPassengerNumberUnit'");
        target.passengerUnitText = (TextView) finder.castView(view, R.id.textview_apply_car_passengers_unit, "field 'mTextViewPassengerNumberUnit'");
        view = finder.findRequiredView(source, R.id.textview_apply_car_reason, "field 'mTextViewReason'");
        target.reasonText = (TextView) finder.castView(view, R.id.textview_apply_car_reason, "field 'mTextViewReason'");
        view = finder.findRequiredView(source, R.id.textview_apply_car_ps, "field 'mTextViewTips'");
        target.tipsText = (TextView) finder.castView(view, R.id.textview_apply_car_ps, "field 'mTextViewTips'");
        // The field is typed ImageView, so the cast succeeds only if the layout declares an
        // ImageView, or a subclass of it, under this id.
        view = finder.findRequiredView(source, R.id.rl_left_click_on_apply, "field 'rl_left'");
        target.leftButton = (ImageView) finder.castView(view, R.id.rl_left_click_on_apply, "field 'rl_left'");
        view = finder.findRequiredView(source, R.id.rl_back_part, "field 'rl_back_part'");
        target.backPartLayout = (RelativeLayout) finder.castView(view, R.id.rl_back_part, "field 'rl_back_part'");
    }
    /**
     * Sets every field assigned in bind back to null, in the same order. After this the activity
     * holds no references to the views, and any read of these fields yields null.
     */
    @Override
    public void unbind(T target) {
        target.fromText = null;
        target.toText = null;
        target.notifyLayout = null;
        target.addMemberLayout = null;
        target.confirmButton = null;
        target.endTimeText = null;
        target.endTimeLayout = null;
        target.phoneText = null;
        target.nameText = null;
        target.radioGroup = null;
        target.snackbarLayout = null;
        target.singleWayRadio = null;
        target.doubleWayRadio = null;
        target.fromLayout = null;
        target.toLayout = null;
        target.startTimeLayout = null;
        target.reasonLayout = null;
        target.psLayout = null;
        target.passengerNumberLayout = null;
        target.notifyYesRadio = null;
        target.notifyNoRadio = null;
        target.notifyMemberLayout = null;
        target.addMemberButton = null;
        target.startTimeText = null;
        target.passengerCountEdit = null;
        target.passengerUnitText = null;
        target.reasonText = null;
        target.tipsText = null;
        target.leftButton = null;
        target.backPartLayout = null;
    }
}
