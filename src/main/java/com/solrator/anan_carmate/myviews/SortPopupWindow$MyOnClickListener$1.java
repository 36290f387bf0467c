/*
 * Applies a date picked in the dialog to either the start field or the end field. It parses the
 * dash-separated date and rejects future dates with a toast. It then stores the time on the popup,
 * keeps the end no earlier than the start, updates the field text and closes the dialog.
 */
package com.solrator.anan_carmate.myviews;

import android.app.AlertDialog;

import cn.aigestudio.datepicker.views.DatePicker;

import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.ToastUtil;

class SortPopupWindow$MyOnClickListener$1 implements DatePicker.OnDatePickedListener {
    final SortPopupWindow$MyOnClickListener listener;
    final AlertDialog dialog;

    SortPopupWindow$MyOnClickListener$1(SortPopupWindow$MyOnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onDatePicked(String date) {
        // The parts are year, month and day in that order, matching what parseDate reads.
        String[] parts = date.split("[-]");
        listener.window.formatMonthDay(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        if (listener.isStart) {
            long time = listener.window.parseDate(date, true);
            // The start is checked against today's start and the end against today's end, so today
            // is accepted for both. A rejected pick closes the dialog and leaves both stored times
            // and both texts unchanged.
            if (time > TextDateUtil.getTodayStartMillis()) {
                ToastUtil.show(listener.window.context, "筛选时间不能是未来时间");
                dialog.dismiss();
                return;
            }
            listener.window.startTime = time;
            listener.dateView.setText("" + TextDateUtil.formatMonthDay(listener.window.startTime));
            // Moving the start past the end pulls the end to the start's day. For example, start
            // on the 10th and end on the 8th gives an end on the 10th, built with the end flag.
            // The end text is refreshed as well.
            if (listener.window.endTime < listener.window.startTime) {
                listener.window.endTime = TextDateUtil.dateToMillis(TextDateUtil.getYear(listener.window.startTime), TextDateUtil.getMonth(listener.window.startTime), TextDateUtil.getDayOfMonth(listener.window.startTime), false);
                listener.window.endDateView.setText("" + TextDateUtil.formatMonthDay(listener.window.endTime));
            }
        } else {
            long time2 = listener.window.parseDate(date, false);
            if (time2 > TextDateUtil.getTodayEndMillis()) {
                ToastUtil.show(listener.window.context, "筛选时间不能是未来时间");
                dialog.dismiss();
                return;
            }
            listener.window.endTime = time2;
            // An end before the start triggers a toast and is replaced by the start's day instead
            // of being rejected.
            if (listener.window.endTime < listener.window.startTime) {
                ToastUtil.show(listener.window.context, "结束时间不能早于开始时间");
                listener.window.endTime = TextDateUtil.dateToMillis(TextDateUtil.getYear(listener.window.startTime), TextDateUtil.getMonth(listener.window.startTime), TextDateUtil.getDayOfMonth(listener.window.startTime), false);
            }
            listener.dateView.setText("" + TextDateUtil.formatMonthDay(listener.window.endTime));
        }
        dialog.dismiss();
    }
}
