/*
 * Manages the passenger section of an application's detail screen: a header, an expand button with
 * an arrow icon, a collapsible detail layout holding one row per named passenger, and an SMS
 * indicator. The expanded flag is the only toggle state. The constructor starts the section
 * collapsed, and each tap on the expand button flips the flag and refreshes both the detail
 * visibility and the arrow. setAppData ignores null; otherwise it rebuilds the passenger rows from
 * the data's rider list. When that list is empty it hides the whole container, which is a separate
 * view from the root.
 */
package com.solrator.anan_carmate.ui.activity.appsdetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.RiderData;
import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.utils.AnimationUtil;

import java.util.List;

public class RiderManager
{

	private Context context;

	private LinearLayout rootView;

	private RelativeLayout expandButton;

	private RelativeLayout riderHeader;

	private ImageView expandIcon;

	private LinearLayout riderDetailLayout;

	private LinearLayout riderListLayout;

	private ImageView smsIcon;

	private VehAppData appData;

	private LinearLayout riderContainer;

	/**
	 * True while the passenger details are shown; both updateDetailVisibility and updateExpandIcon
	 * read it.
	 */
	boolean expanded = false;

	public RiderManager(Context _context, LinearLayout _rootView, LinearLayout _riderView)
	{
		this.context = _context;
		this.rootView = _rootView;
		this.expanded = false;
		this.riderContainer = _riderView;
		this.initViews();
		bindListeners();
	}

	private void bindListeners()
	{
		expandButton.setOnClickListener(new View.OnClickListener()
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
	 * 更新乘客详情展开图标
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
		};
	}

	/**
	 * 根据内部状态更新乘客详情显示
	 */
	final void updateDetailVisibility()
	{
		if (expanded)
		{
			AnimationUtil.animateVisibility(riderDetailLayout, true);
			riderDetailLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			AnimationUtil.animateVisibility(riderDetailLayout, false);
			riderDetailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化界面元素
	 */
	public void initViews()
	{
		expandButton = (RelativeLayout) rootView.findViewById(R.id.rl_expand_button);

		riderHeader = (RelativeLayout) rootView.findViewById(R.id.rl_rider_header);

		expandIcon = (ImageView) rootView.findViewById(R.id.iv_expand_detail);
		riderDetailLayout = (LinearLayout) rootView.findViewById(R.id.layout_rider_detail);
		riderListLayout = (LinearLayout) rootView.findViewById(R.id.ll_rider_list);
		smsIcon = (ImageView) rootView.findViewById(R.id.iv_autosms);

		// 根据内部状态初始化界面UI
		updateDetailVisibility();
		updateExpandIcon();
	}

	/**
	 * 根据调度数据源处理乘客信息
	 */
	public void showRiders()
	{
		// 显示乘客信息
		List<RiderData> rDatas = appData.getRiderInfo();
		// Old rows are removed first, so repeated setAppData calls do not stack duplicate
		// passengers.
		riderListLayout.removeAllViews();
		if (rDatas == null || rDatas.size() < 1)
		{
			riderDetailLayout.setVisibility(View.GONE);
			riderHeader.setVisibility(View.GONE);
			expandButton.setVisibility(View.GONE);
			riderContainer.setVisibility(View.GONE);
		}
		else
		{
			riderContainer.setVisibility(View.VISIBLE);
			riderHeader.setVisibility(View.VISIBLE);
			expandButton.setVisibility(View.VISIBLE);
			expandButton.setVerticalGravity(0);
			int validNum = 0;
			for (int i = 0; i < rDatas.size(); i++)
			{
				RiderData rider = rDatas.get(i);
				// Passengers without a name get no row, and the number of rows added decides below
				// whether the header stays.
				if (rider.getName() != null && rider.getName().length() > 0)
				{
					// Inflating through the Activity's layout inflater requires the context given
					// to the constructor to be an Activity.
					LinearLayout layout = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(
							R.layout.layout_app_riders, null);
					TextView riderName = (TextView) layout.findViewById(R.id.tv_rider_name);
					TextView riderNum = (TextView) layout.findViewById(R.id.tv_rider_num);
					riderName.setText("" + rider.getName());
					riderNum.setText("" + rider.getPhoneNum());
					riderListLayout.addView(layout);
					validNum++;
				}
			}
			// When every passenger lacks a name, only the header is hidden; the expand button and
			// container stay visible.
			if (validNum == 0)
			{
				riderHeader.setVisibility(View.GONE);
			}
			// The SMS icon follows only the first passenger's flag, whether or not that passenger
			// got a row; a null flag counts as false.
			Boolean needSms = rDatas.get(0).getNeedSms();
			if (needSms == null)
				needSms = false;
			int res;
			if (needSms)
				res = R.drawable.msg_enable_icon;
			else
				res = R.drawable.msg_disable_icon;
			smsIcon.setImageResource(res);
			
		}
	}

	/**
	 * 根据源车辆调度数据源处理界面
	 * 
	 * @param appdata
	 */
	public void setAppData(VehAppData appdata)
	{
		// A null argument returns early, keeping the previous data and the rows already shown.
		if (appdata != null)
		{
			appData = appdata;
		}
		else
		{
			return;
		}
		this.showRiders();
	}

}
