/*
 * Stand-in for the aigestudio DatePicker library's DatePicker view (cn.aigestudio.datepicker,
 * not served): a month calendar (previous/next month arrows, the month's days in a 7-column grid
 * starting on Sunday). In SINGLE mode a tap on a day picks it and tells the listener the date as
 * "year-month-day" with a 1-based month and no zero padding, e.g. "2024-5-7".
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.rgb(0x3a, 0xb5, 0x6b);

    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private int year;
    /** 1 to 12. */
    private int month;
    private int pickedDay;
    private DPMode mode = DPMode.NONE;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = cell("‹");
        title = cell("");
        TextView next = cell("›");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
            }
        });
        header.addView(previous, new LayoutParams(0, dp(44), 1));
        header.addView(title, new LayoutParams(0, dp(44), 5));
        header.addView(next, new LayoutParams(0, dp(44), 1));
        addView(header);

        LinearLayout weekdays = new LinearLayout(context);
        for (String w : WEEKDAYS) {
            TextView t = cell(w);
            t.setTextColor(Color.GRAY);
            weekdays.addView(t, new LayoutParams(0, dp(32), 1));
        }
        addView(weekdays);

        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final TextView day = cell("");
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object d = v.getTag();
                        if (d instanceof Integer && mode == DPMode.SINGLE) {
                            pick((Integer) d);
                        }
                    }
                });
                cells[row * 7 + col] = day;
                line.addView(day, new LayoutParams(0, dp(40), 1));
            }
            addView(line);
        }

        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    /** Shows the month; month is 1 to 12 (clamped). */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = Math.max(1, Math.min(12, month));
        pickedDay = 0;
        title.setText(this.year + "年" + this.month + "月");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(this.year, this.month - 1, 1);
        int first = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            int d = i - first + 1;
            boolean inMonth = d >= 1 && d <= days;
            // Each cell shows only the day number in this stub; the aigestudio picker also draws
            // lunar dates and festivals under the days.
            cells[i].setText(inMonth ? String.valueOf(d) : "");
            cells[i].setTag(inMonth ? Integer.valueOf(d) : null);
            cells[i].setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setMode(DPMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("DPMode can not be null");
        }
        this.mode = mode;
    }

    /** Only in SINGLE mode: call setMode(DPMode.SINGLE) first. */
    public void setOnDatePickedListener(OnDatePickedListener listener) {
        if (mode != DPMode.SINGLE) {
            throw new IllegalStateException("setOnDatePickedListener needs DPMode.SINGLE: call setMode first");
        }
        this.listener = listener;
    }

    private void pick(int day) {
        for (TextView cell : cells) {
            Object d = cell.getTag();
            cell.setBackgroundColor(d instanceof Integer && (Integer) d == day ? SELECTED_COLOR : Color.TRANSPARENT);
        }
        pickedDay = day;
        if (listener != null) {
            listener.onDatePicked(year + "-" + month + "-" + pickedDay);
        }
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return t;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
