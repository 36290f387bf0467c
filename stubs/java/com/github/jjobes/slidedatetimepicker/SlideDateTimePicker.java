/*
 * Stand-in for the SlideDateTimePicker library (not served): shows a date-and-time dialog
 * (SlideDateTimeDialogFragment, a support DialogFragment on the FragmentManager given to the
 * Builder, replacing any earlier one) and reports the choice to the SlideDateTimeListener.
 */
package com.github.jjobes.slidedatetimepicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

/**
 * build copies the Builder's settings, taking the time of the build call when no initial date was
 * set. show throws NullPointerException without a listener, then removes any earlier dialog and
 * shows a fresh one.
 */
public class SlideDateTimePicker {

    static final String TAG = "slideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;
    private final boolean is24HourTime;

    private SlideDateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        initialDate = builder.initialDate != null ? builder.initialDate : new Date();
        is24HourTime = builder.is24HourTime;
    }

    public void show() {
        if (listener == null) {
            throw new NullPointerException("SlideDateTimePicker: a SlideDateTimeListener must be set");
        }
        Fragment previous = fragmentManager.findFragmentByTag(TAG);
        if (previous != null) {
            fragmentManager.beginTransaction().remove(previous).commit();
        }
        SlideDateTimeDialogFragment.newInstance(listener, initialDate, is24HourTime).show(fragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private boolean is24HourTime;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
