/*
 * Shows the vehicle-use summary of an application: trip type, origin, destination, start and
 * optional end time, passenger count, reason, remark and department. These sit inside a detail
 * layout that a tap on the header expands or collapses. The constructor finds the views, clears
 * the texts and applies the collapsed state held in expanded. Each header tap flips that flag and
 * refreshes the detail layout and arrow icon together. setAppData ignores null; otherwise it
 * stores the data and calls updateView, which writes every field from the VehAppData and formats
 * times with formatTimestamp.
 */
package com.solrator.anan_carmate.ui.activity.appsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.utils.AnimationUtil;
import com.solrator.anan_carmate.utils.LogUtil;

import java.util.Calendar;
import java.util.Date;

public class VehUseInfoManager
{

    private LinearLayout rootView;

    private TextView tripTypeText;

    private TextView originText;

    private TextView destText;

    private TextView startTimeText;

    private TextView endTimeText;

    private TextView riderCountText;

    private TextView reasonText;

    private TextView remarkText;

    private TextView departmentText;

    private ImageView expandIcon;

    private LinearLayout detailLayout;

    private RelativeLayout headerLayout;

    private VehAppData appData;

    private RelativeLayout endTimeLayout;

    /**
     * True while the detail layout is shown; the arrow icon points down when true and right when
     * false.
     */
    boolean expanded = false;

    public VehUseInfoManager(LinearLayout _rootView)
    {
        rootView = _rootView;
        expanded = (false);
        initViews();
        bindListeners();
    }

    private void bindListeners()
    {
        // Tapping anywhere on the header, not just the arrow icon, toggles the section.
        headerLayout.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // 点击展开按钮，改变内部状态，并根据内部状态刷新UI
                        expanded = !expanded;
                        updateDetailVisibility();
                        updateExpandIcon();
                    }
                });
    }

    /**
     * 更新用车概要信息展开图标
     */
    final void updateExpandIcon()
    {
        if (!expanded)
        {
            expandIcon.setImageResource(R.drawable.tour_item_icn_arrow_right);
        }
        else
        {
            expandIcon.setImageResource(R.drawable.tour_item_icn_arrow_bottom);
        }
    }

    /**
     * 根据内部状态更新行车详情显示
     */
    final void updateDetailVisibility()
    {
        if (expanded)
        {
            AnimationUtil.animateVisibility(detailLayout, true);
            detailLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            AnimationUtil.animateVisibility(detailLayout, false);
            detailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面元素
     */
    public void initViews()
    {
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_veh_header_1);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.ll_vehuse_detail);
        expandIcon = (ImageView) rootView.findViewById(R.id.iv_veh_icon);

        tripTypeText = (TextView) rootView.findViewById(R.id.tv_vehuse_sort_s);

        originText = (TextView) rootView.findViewById(R.id.tv_app_start_m);
        destText = (TextView) rootView.findViewById(R.id.tv_app_end_m);

        startTimeText = (TextView) rootView.findViewById(R.id.tv_veh_start_m);
        endTimeText = (TextView) rootView.findViewById(R.id.tv_veh_end_m);

        riderCountText = (TextView) rootView.findViewById(R.id.tv_rider_num_m);

        reasonText = (TextView) rootView.findViewById(R.id.tv_veh_reason_m);
        remarkText = (TextView) rootView.findViewById(R.id.tv_veh_remark_m);
        departmentText = (TextView) rootView.findViewById(R.id.tv_veh_dept_m);

        endTimeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_veh_end_time_1);

        // 根据内部状态初始化界面UI
        tripTypeText.setText("单程");
        originText.setText("");
        destText.setText("");
        startTimeText.setText("");
        endTimeText.setText("");
        riderCountText.setText("");
        reasonText.setText("");
        remarkText.setText("");
        departmentText.setText("");
        updateDetailVisibility();
        updateExpandIcon();
    }

    /**
     * 根据源车辆调度数据源处理界面
     */
    public void updateView()
    {
        String tripType = "";
        // isSingleTrip selects the one-way label 单程; otherwise the round-trip label 往返 is shown.
        if (appData.isSingleTrip())
        {
            tripType = "单程";
        }
        else
        {
            tripType = "往返";
        }
        tripTypeText.setText(tripType);

        // Origin and destination must be non-null on the data. A null location name is printed as
        // the text "null" by the string concatenation.
        String origName = appData.getOrig().getLocationName();
        originText.setText("" + origName);

        String destName = appData.getDest().getLocationName();
        destText.setText("" + destName);

        String startTime = formatTimestamp(appData.getStartTimestamp());
        startTimeText.setText("" + startTime);
        // Without an end timestamp the whole end-time row is hidden; otherwise it is shown and
        // filled, so a reused manager does not keep an old end time visible.
        if (appData.getEndTimestamp() == null)
        {
            endTimeLayout.setVisibility(View.GONE);

        }
        else
        {
            endTimeLayout.setVisibility(View.VISIBLE);
            String endTime = formatTimestamp(appData.getEndTimestamp());
            endTimeText.setText("" + endTime);

        }

        // A count of 0 shows a single space instead of "0人"; a count of 3 shows "3人".
        int riderCount = appData.getRiderCnt();
        if (riderCount != 0)
        {
            riderCountText.setText(riderCount + "人");
        }
        else
        {
            riderCountText.setText(" ");
        }

        String reason = "";
        try
        {
            // If reading the reason throws, the exception is logged and the field is set to an
            // empty string below.
            reason = appData.getReason();
        }
        catch (Exception e)
        {
            LogUtil.log(e.getMessage());

        }
        if (reason != null)
        {
            reasonText.setText("" + reason);
        }
        else
        {
            reasonText.setText("");
        }

        try
        {
            // Any failure reading the user's department, such as missing user info, is logged, and
            // the department text keeps its previous value.
            departmentText.setText("" + appData.getUserInfo().getDepartmentName());
        }
        catch (Exception e)  {
            LogUtil.log(e.getMessage());
        }


        String remark = appData.getRemark();
        // A null remark and an empty remark both clear the field.
        if (remark != null && remark.length() != 0)
        {
            remarkText.setText("" + remark);
        }
        else
        {
            remarkText.setText("");
        }
    }

    /**
     * Null is ignored, leaving the last shown data in place.
     */
    public void setAppData(VehAppData appdata)
    {
        if (appdata != null)
        {
            appData = appdata;
        }
        else
        {
            return;
        }
        this.updateView();
    }

    /**
     * Converts epoch milliseconds to a month-day-time string in the device's default time zone,
     * padding each part to two digits.
     */
    private String formatTimestamp(long timestamp)
    {
        Calendar cal = Calendar.getInstance();
        Date date = new Date(timestamp);
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        int month = cal.get(Calendar.MONTH) + 1;
        String monthString = "";
        if (month < 10)
        {
            monthString = "0" + month;
        }
        else
        {
            monthString = month + "";
        }
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String dayString = "";
        if (day < 10)
        {
            dayString = "0" + day;
        }
        else
        {
            dayString = day + "";
        }
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        String hourString = "";
        if (hour < 10)
        {
            hourString = "0" + hour;
        }
        else
        {
            hourString = hour + "";
        }
        int minute = cal.get(Calendar.MINUTE);
        String minuteString = "";
        if (minute < 10)
        {
            minuteString = "0" + minute;
        }
        else
        {
            minuteString = minute + "";
        }
        // Example: 5 March at 9:07 local time yields "03月05日 09:07".
        String tempDate = monthString + "月" + dayString + "日 " + hourString + ":" + minuteString;
        return tempDate;
    }
}
