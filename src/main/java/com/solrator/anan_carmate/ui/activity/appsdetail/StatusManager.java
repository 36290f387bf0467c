/*
 * Fills the status line of a detail screen and, for selected states, a reason row. For vehicle
 * applications, setAppData stores non-null data and calls updateStatus. updateStatus shows the
 * state label and looks for a reason, first in the cancel reason and then in the last flow entry's
 * rejected reason. setMaintData does the same job directly for maintenance data, using only that
 * data's own reason field.
 */
package com.solrator.anan_carmate.ui.activity.appsdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.FlowData;
import com.solrator.anan_carmate.bean.MaintAppsData;
import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.StateUtil;

public class StatusManager
{


	private LinearLayout rootView;

	private TextView statusText;

	private RelativeLayout reasonLayout;

	private TextView reasonText;

	private VehAppData appData;

	public StatusManager(LinearLayout _rootView)
	{

		this.rootView = _rootView;
		this.initViews();

	}

	/**
	 * 初始化界面元素
	 */
	public void initViews()
	{
		statusText = (TextView) rootView.findViewById(R.id.tv_status);
		reasonLayout = (RelativeLayout) rootView.findViewById(R.id.rl_status_reason);
		reasonText = (TextView) rootView.findViewById(R.id.tv_status_reason);
		statusText.setText("");
		reasonText.setText("");
		reasonLayout.setVisibility(View.GONE);

	}

	/**
	 * 根据源车辆调度数据源处理界面
	 */
	public void updateStatus()
	{

		Integer state = appData.getState();
		statusText.setText(""+StateUtil.getStatusLabel(state));

		String reason = "";
		try
		{
			reason = appData.getCancelReason();
		}
		catch (Exception  e)
		{
			LogUtil.log(e.getMessage());

		}
		// Fallback: an empty cancel reason takes the rejected reason of the newest flow entry, for
		// example index 1 of a two-entry list. Any failure there, such as an empty list or a
		// missing reason, leaves an empty string.
		if (reason == null || reason.isEmpty())
		{

			try
			{
				reason = ((FlowData) appData.getFlowInfo().get(appData.getFlowInfo().size() - 1)).getRejectedReason().toString();
			}
			catch (Exception  e)
			{
				LogUtil.log(e.getMessage());
				reason = "";
			}
			if (reason == null || reason.equals(""))
			{
				reasonLayout.setVisibility(View.GONE);
			}
			else
			{
				reasonLayout.setVisibility(View.VISIBLE);
				reasonText.setText("" + reason);
			}
		}
		else
		{
			reasonLayout.setVisibility(View.VISIBLE);
			reasonText.setText("" + reason);
		}
		// Whatever reason was found, the reason row stays visible only for states 3 and 10.
		if (state == null || (state != 3 && state != 10))
			reasonLayout.setVisibility(View.GONE);

	}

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
		this.updateStatus();
	}

	public void setMaintData(MaintAppsData data)
	{
		if(data != null){
			Integer state=data.getAppState();
		statusText.setText(""+StateUtil.getStatusText(state));
		String reason="";
		try
		{
			reason=data.getReason();
		}
		catch (Exception  e)
		{
			LogUtil.log(e.getMessage());

		}
		if(reason!=null&&!reason.equals("")){
			reasonLayout.setVisibility(View.VISIBLE);
			reasonText.setText(""+reason);
		}
		else{
			reasonLayout.setVisibility(View.GONE);	
		}
		// Maintenance applications show a reason only in state 3.
		if (data.getAppState() != 3)
			reasonLayout.setVisibility(View.GONE);
		}

	}
}
