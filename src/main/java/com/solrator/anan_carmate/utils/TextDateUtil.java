/*
 * Formats millisecond instants with SimpleDateFormat patterns and turns dates or day offsets into
 * millisecond bounds, using a Calendar in the default time zone. getDayOffsetMillis and
 * dateToMillis both end in dayBound, which pins the time of day to the first or the last
 * millisecond. The field getters read a Calendar set to the given instant.
 */
package com.solrator.anan_carmate.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers in milliseconds. A startOfDay flag of true means 00:00:00.000, false 23:59:59.999;
 * months are 1-based.
 */
public class TextDateUtil {

    /**
     * Builds a new formatter on each call, using the default locale and time zone.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm", as the date-time pickers write it. */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** "MM-dd HH:mm". */
    public static String formatShortDateTime(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Long millis) {
        // A null Long gives "" instead of throwing.
        return millis == null ? "" : format("yyyy-MM-dd", millis);
    }

    /** "MM月dd日". */
    public static String formatMonthDay(long millis) {
        return format("MM月dd日", millis);
    }

    /** Now, as a list's last refresh time. */
    public static String formatCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * Changes the passed calendar's time of day in place and returns the resulting instant; the
     * date fields are left as they are.
     */
    private static long dayBound(Calendar cal, boolean startOfDay) {
        if (startOfDay) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);
        }
        return cal.getTimeInMillis();
    }

    /** The start or end of the day that lies the given number of days from today. */
    public static long getDayOffsetMillis(int days, boolean startOfDay) {
        Calendar cal = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year ends; for example, -1 on the first of
        // March gives the last day of February.
        cal.add(Calendar.DAY_OF_MONTH, days);
        return dayBound(cal, startOfDay);
    }

    public static long dateToMillis(int year, int month, int day, boolean startOfDay) {
        Calendar cal = Calendar.getInstance();
        // clear drops the current time so no leftover fields mix in. Month 1 becomes Calendar
        // value 0, and the lenient calendar rolls day 31 of a 30-day month into the next month.
        cal.clear();
        cal.set(year, month - 1, day);
        return dayBound(cal, startOfDay);
    }

    public static long getTodayStartMillis() {
        return getDayOffsetMillis(0, true);
    }

    public static long getTodayEndMillis() {
        return getDayOffsetMillis(0, false);
    }

    private static int field(long millis, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(field);
    }

    public static int getYear(long millis) {
        return field(millis, Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        // Calendar.MONTH is 0-based, so 1 is added to give the 1-based months used here.
        return field(millis, Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(long millis) {
        return field(millis, Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return getYear(System.currentTimeMillis());
    }

    public static int getCurrentMonth() {
        return getMonth(System.currentTimeMillis());
    }

    /** "MM月dd日 HH:mm". */
    public static String formatTimestamp(long millis) {
        return format("MM月dd日 HH:mm", millis);
    }

    /** A message's time, "yyyy-MM-dd HH:mm"; "" without one. */
    public static String formatTime(Long millis) {
        // A null Long gives "" instead of throwing.
        return millis == null ? "" : format("yyyy-MM-dd HH:mm", millis);
    }
}
