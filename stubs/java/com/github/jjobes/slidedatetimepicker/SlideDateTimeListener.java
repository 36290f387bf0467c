/*
 * Stand-in for the SlideDateTimePicker library's listener (not served): told the date and time
 * chosen with OK, or that the picker was cancelled.
 */
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    /** Cancel, back or a touch outside the dialog. */
    public void onDateTimeCancel() {
    }
}
