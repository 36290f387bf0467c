/*
 * Receives the date and time chosen in the maintenance-time picker and applies it to the form only
 * when it is not in the past.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.widget.Toast;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class MaintApplyActivity$6$1 extends SlideDateTimeListener {
    final MaintApplyActivity$6 clickHandler;

    MaintApplyActivity$6$1(final MaintApplyActivity$6 clickHandler) {
        super();
        this.clickHandler = clickHandler;
    }

    @Override
    public void onDateTimeCancel() {
    }

    @Override
    public void onDateTimeSet(final Date date) {
        final long time = date.getTime();
        // A pick earlier than the current clock, compared in milliseconds, is refused with a toast
        // and leaves tvMaintainTime and serviceTimestamp unchanged. Otherwise the shown text drops
        // the seconds while serviceTimestamp keeps the full millisecond value.
        if (time < System.currentTimeMillis()) {
            Toast.makeText(this.clickHandler.activity, "\u5fc5\u987b\u5927\u4e8e\u7cfb\u7edf\u65f6\u95f4", Toast.LENGTH_SHORT).show();
        } else {
            this.clickHandler.activity.tvMaintainTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            this.clickHandler.activity.serviceTimestamp = time;
        }
    }
}
