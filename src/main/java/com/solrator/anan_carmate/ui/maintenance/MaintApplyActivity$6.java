/*
 * Opens a 24-hour SlideDateTimePicker, starting at the current moment, through the activity's
 * support fragment manager when the maintenance-time field is tapped. MaintApplyActivity$6$1
 * checks and stores the chosen value.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.util.Date;

class MaintApplyActivity$6 implements View.OnClickListener {
    final MaintApplyActivity activity;

    MaintApplyActivity$6(final MaintApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        new SlideDateTimePicker.Builder(this.activity.getSupportFragmentManager()).setListener(new MaintApplyActivity$6$1(this))
            .setInitialDate(new Date()).setIs24HourTime(true).build().show();
    }
}
