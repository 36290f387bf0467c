/*
 * A full-screen sort popup. The constructor sizes it to the display, makes it dismissible by
 * outside taps, sets a default date range and wires nine option views, a close area, a confirm
 * button and two date fields. Options report into selectedOption and the date dialogs write
 * startTime and endTime. confirm raises a flag that the dismiss listener reads before passing the
 * option and range to the condition listener. setExpanded shows the popup under the anchor and
 * flips the arrow icon.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.utils.TextDateUtil;

import java.util.ArrayList;
import java.util.List;

public class SortPopupWindow extends PopupWindow {
    private int screenWidth, screenHeight;
    private View contentView;
    private RelativeLayout closeArea, anchorLayout;
    private Button confirmButton;
    private TextView optionView1, optionView2, optionView3, optionView4, optionView5, optionView6, optionView7, optionView8, optionView9,
        startDateView;
    TextView endDateView;
    private ImageView arrowIcon;
    Context context;
    private BoxManager boxManager;
    /**
     * Set only by confirm and cleared by the dismiss listener, so one confirm yields one report.
     */
    boolean confirmed;
    public int sortType;
    TitleBar.OnSortConditionSelectedListener conditionListener;
    /**
     * Holds the last index reported through the box manager listener. It stays 0 if nothing has
     * been reported.
     */
    int selectedOption;
    /**
     * The date range in milliseconds, shared with the date handlers. The start is built with the
     * start flag and the end with the end flag.
     */
    long startTime, endTime;

    public SortPopupWindow(Context context, ImageView arrowIcon, RelativeLayout anchorLayout, int sortType){
        this.sortType = sortType;
        this.context = context;
        this.arrowIcon = arrowIcon;
        this.anchorLayout = anchorLayout;
        // This must run before setWidth and setHeight, which read the measured screen size.
        initScreenSize(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.view_home_sort_condition, null);
        setContentView(contentView);
        setWidth(screenWidth);
        setHeight(screenHeight);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true); //点击外部区域时收起
        // A non-null background is what lets outside touches dismiss the window.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new SortPopupWindow$1(this));
        // initState runs first so startTime and endTime are set before initViews writes them into
        // the date fields.
        initState();
        initViews();
    }

    private void initState() {
        initDefaultDates();
        setOnDismissListener(new SortPopupWindow$2(this));
    }

    //默认时间为一周前到今天
    private void initDefaultDates(){
        // The start is six days back from today, so the default range covers seven days including
        // today.
        startTime = TextDateUtil.getDayOffsetMillis(-6, true);
        endTime = TextDateUtil.getDayOffsetMillis(0, false);
    }

    private void initViews(){
        confirmButton = (Button)contentView.findViewById(R.id.btn_home_sort_confirm);
        confirmButton.setOnClickListener(new SortPopupWindow$3(this));
        optionView1 = (TextView)contentView.findViewById(R.id.tv_home_sort_option1);
        optionView2 = (TextView)contentView.findViewById(R.id.tv_home_sort_option2);
        optionView3 = (TextView)contentView.findViewById(R.id.tv_home_sort_option3);
        optionView4 = (TextView)contentView.findViewById(R.id.tv_home_sort_option4);
        optionView5 = (TextView)contentView.findViewById(R.id.tv_home_sort_option5);
        optionView6 = (TextView)contentView.findViewById(R.id.tv_home_sort_option6);
        optionView7 = (TextView)contentView.findViewById(R.id.tv_home_sort_option7);
        optionView8 = (TextView)contentView.findViewById(R.id.tv_home_sort_option8);
        optionView9 = (TextView)contentView.findViewById(R.id.tv_home_sort_option9);
        // The options are listed in order 1 to 9 and handed to the box manager together with
        // sortType.
        List<TextView> options = new ArrayList<>();
        options.add(optionView1);
        options.add(optionView2);
        options.add(optionView3);
        options.add(optionView4);
        options.add(optionView5);
        options.add(optionView6);
        options.add(optionView7);
        options.add(optionView8);
        options.add(optionView9);
        boxManager = new BoxManager(sortType, options, context, new SortPopupWindow$4(this));

        closeArea = (RelativeLayout)contentView.findViewById(R.id.layout_home_sort_close_area);
        closeArea.setOnClickListener(new SortPopupWindow$5(this));
        startDateView = (TextView)contentView.findViewById(R.id.tv_home_sort_start_date);
        endDateView = (TextView)contentView.findViewById(R.id.tv_home_sort_finish_date);
        // Each date field gets its own handler, and the flag chooses which end of the range a pick
        // updates.
        startDateView.setOnClickListener(new SortPopupWindow$MyOnClickListener(this, true, startDateView));
        endDateView.setOnClickListener(new SortPopupWindow$MyOnClickListener(this, false, endDateView));

        startDateView.setText(TextDateUtil.formatMonthDay(startTime));
        endDateView.setText(TextDateUtil.formatMonthDay(endTime));
    }

    /**
     * Pads month and day to two digits, so 3 and 7 give 03月07日. The expression 0 + tempMonth is
     * string concatenation, not addition.
     */
    String formatMonthDay(int month, int day){
        String date;
        String tempMonth = "" + month;
        String tempDay = "" + day;
        if(month < 10)
            tempMonth = 0 + tempMonth;
        if(day < 10)
            tempDay = 0 + tempDay;
        date = tempMonth + "月" + tempDay + "日";
        return date;
    }

    //设置指示箭头状态
    public void setExpanded(boolean isExpanded){
        // Expanding shows the popup under the anchor with no offset. Collapsing only swaps the
        // icon, because the dismiss listener calls this after the window has already closed.
        if(isExpanded){
            showAsDropDown(anchorLayout, 0, 0);
            arrowIcon.setImageResource(R.drawable.arrow_up_green);
        }
        else{
            arrowIcon.setImageResource(R.drawable.arrow_right_green);
        }
    }

    final void confirm(){
        // The flag must be set before dismiss, because the dismiss listener reads it during the
        // dismiss call.
        confirmed = true;
        dismiss();
    }

    long parseDate(String date, boolean isStart){
        long time;
        // Splits on dashes into year, month and day. A string with fewer than three parts, or with
        // non-digits, throws.
        String[] strs = date.split("[-]");
        time = TextDateUtil.dateToMillis(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]),
            Integer.parseInt(strs[2]), isStart);
        return time;
    }

    private void initScreenSize(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = (int)(metric.heightPixels*1f);
    }

    /**
     * Without a listener, the dismiss handler skips reporting and leaves confirmed set.
     */
    public void setConditionListener(TitleBar.OnSortConditionSelectedListener listener){
        this.conditionListener = listener;
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }
}
