/*
 * Click handler for the start or end date field. Each tap builds and shows a dialog holding a
 * single-date picker, then installs the handler that applies the picked date. isStart decides
 * which end of the range a pick updates, and dateView is the text field that handler rewrites.
 */
package com.solrator.anan_carmate.myviews;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.utils.TextDateUtil;

class SortPopupWindow$MyOnClickListener implements View.OnClickListener {
    final SortPopupWindow window;

    /**
     * 我的点击类，要知道是不是开始时间
     */
    boolean isStart;
    TextView dateView;
    /**
     * These values are captured once at construction. Every dialog therefore opens on the month
     * that was current when the popup was built, not on the last picked date.
     */
    private int month, year;

    public SortPopupWindow$MyOnClickListener(SortPopupWindow window, boolean isStart, TextView dateView){
        this.window = window;
        month = TextDateUtil.getCurrentMonth();
        year = TextDateUtil.getCurrentYear();
        this.isStart = isStart;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(window.context);
        View view = LayoutInflater.from(window.context).inflate(R.layout.view_dialog_date_picker, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        DatePicker picker = (DatePicker)view.findViewById(R.id.date_picker);
        picker.setDate(year, month);
        // Single mode means one tap yields one date string for the picked-date handler.
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new SortPopupWindow$MyOnClickListener$1(this, dialog));
    }
}
