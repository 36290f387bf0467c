/*
 * Part of the SlideDateTimePicker stand-in (not served): the dialog, a DatePicker above a
 * TimePicker with OK (确定) and Cancel (取消). OK gives the listener the chosen date and time
 * (seconds zeroed); Cancel, back or an outside touch calls onDateTimeCancel.
 */
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * newInstance packs the initial time as epoch milliseconds and the 24-hour flag into the
 * arguments, and onCreateDialog sets both pickers from them; the listener is kept only in a field.
 * On OK, chosenDate first clears the pickers' focus so a value still being typed is committed. It
 * then clears a Calendar so the milliseconds are zero too, and builds the time in the default time
 * zone.
 */
public class SlideDateTimeDialogFragment extends DialogFragment {

    private static final String ARG_INITIAL_DATE = "initialDate";
    private static final String ARG_IS_24_HOUR = "is24HourTime";

    /** Not kept across re-creation; a re-created dialog only closes. */
    private SlideDateTimeListener listener;
    private DatePicker datePicker;
    private TimePicker timePicker;

    static SlideDateTimeDialogFragment newInstance(SlideDateTimeListener listener, Date initialDate, boolean is24HourTime) {
        SlideDateTimeDialogFragment fragment = new SlideDateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_INITIAL_DATE, initialDate.getTime());
        args.putBoolean(ARG_IS_24_HOUR, is24HourTime);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(args.getLong(ARG_INITIAL_DATE));

        datePicker = new DatePicker(getActivity());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(args.getBoolean(ARG_IS_24_HOUR));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(content);

        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateTimeSet(chosenDate());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateTimeCancel();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDateTimeCancel();
        }
    }

    private Date chosenDate() {
        datePicker.clearFocus();
        timePicker.clearFocus();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        return calendar.getTime();
    }
}
