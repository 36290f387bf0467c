/*
 * Shows the rating section of an application's detail screen. It has five star images, a rating
 * title, a remark and a title bar, all inside a layout found under the given root view. The
 * constructor looks up the views and hides the stars, title and remark. setAppData then stores a
 * VehAppData and, when it is non-null, calls updateView, which picks what to show from the
 * application's state and its rate info. Tapping the root opens RateActivity with the application
 * id for a result, but the root is enabled only while the state is 8.
 */
package com.solrator.anan_carmate.ui.activity.appsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.ui.activity.RateActivity;
import com.solrator.anan_carmate.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RateManager
{

	Context context;
	VehAppData appData;

	private LinearLayout rootView;

	private ImageView statusIcon;

	private TextView rateTitle;

	private TextView remarkText;

	/**
	 * Holds the five star views in order, so index i stands for star i+1 when a score is drawn.
	 */
	private List<ImageView> starViews;

	private LinearLayout rateLayout;
	
	RelativeLayout titleBar;

	public RateManager(Context _context, LinearLayout _rootView)
	{
		context = _context;
		rootView = _rootView;
		this.starViews = new ArrayList<ImageView>();
		initViews();
	}

	public void initViews()
	{
		ImageView iv1 = (ImageView) rootView.findViewById(R.id.iv_rate1);
		ImageView iv2 = (ImageView) rootView.findViewById(R.id.iv_rate2);
		ImageView iv3 = (ImageView) rootView.findViewById(R.id.iv_rate3);
		ImageView iv4 = (ImageView) rootView.findViewById(R.id.iv_rate4);
		ImageView iv5 = (ImageView) rootView.findViewById(R.id.iv_rate5);

		statusIcon = (ImageView) rootView.findViewById(R.id.iv_statusicon);

		starViews.add(iv1);
		starViews.add(iv2);
		starViews.add(iv3);
		starViews.add(iv4);
		starViews.add(iv5);
		rateTitle = (TextView) rootView.findViewById(R.id.tv_rate_title);
		remarkText = (TextView) rootView.findViewById(R.id.tv_remark);

		titleBar=(RelativeLayout) rootView.findViewById(R.id.rl_rate_1);
		
		// The click is handled only when the context is an Activity, because
		// startActivityForResult needs one; the host activity gets request code 16 back with the
		// result.
		rootView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(context instanceof Activity)
				{
					Intent intent = new Intent(context, RateActivity.class);
					intent.putExtra("appOid", appData.getAppOid());
					((Activity) context).startActivityForResult(intent, 16);
				}
			}

		});
		this.rateLayout = (LinearLayout) rootView.findViewById(R.id.layout_rate);
		// 默认不显示评价看星
		for (int i = 0; i < starViews.size(); i++)
		{
			starViews.get(i).setVisibility(View.INVISIBLE);
		}
		rateTitle.setVisibility(View.GONE);
		// Disabled until updateView finds state 8, so the click listener does not fire before
		// there is data to rate.
		rootView.setEnabled(false);
		remarkText.setVisibility(View.GONE);
	}

	public void onReset()
	{}

	public void updateView()
	{
		// 默认不显示评价看
		rateLayout.setVisibility(View.GONE);
		Integer state = appData.getState();
		LogUtil.log("state = " + state);
		// A missing state is treated as 1, which falls into the hidden branch below.
		if (state == null)
			state = 1;
		// Only states 8 and above, except 10, show the rating area: state 8 invites a new rating,
		// and higher states show the stored one.
		if (state >= 8 && state != 10)
		{
				if (state == 8)
				{
					rateTitle.setVisibility(View.VISIBLE);
					rootView.setEnabled(true);
					remarkText.setVisibility(View.GONE);
					rateLayout.setVisibility(View.VISIBLE);
				}
				else if (state > 8 && state != 10)
				{
					rateLayout.setVisibility(View.VISIBLE);
					statusIcon.setVisibility(View.GONE);
					rateTitle.setVisibility(View.INVISIBLE);
					rootView.setEnabled(false);
					if (appData.getRateInfo() == null)
					{
						remarkText.setVisibility(View.GONE);
						titleBar.setVisibility(View.GONE);
						for (int i = 0; i < starViews.size(); i++)
						{
							starViews.get(i).setVisibility(View.INVISIBLE);
						}
					}
					else
					{
						Integer score = appData.getRateInfo().getScore();
						if (score == null)
							score = 0;
						// Shows the first score stars and hides the rest. A score of 3 leaves
						// stars 0 to 2 visible and stars 3 and 4 invisible; a null score shows
						// none.
						for (int i = 0; i < starViews.size(); i++)
						{
								starViews.get(i).setVisibility(View.INVISIBLE);
								if (i < score)
									starViews.get(i).setVisibility(View.VISIBLE);
							
						}
						// A null or empty remark leaves remarkText's visibility as it was.
						if (appData.getRateInfo().getRemark() != null && !appData.getRateInfo().getRemark().equals(""))
						{
							remarkText.setVisibility(View.VISIBLE);
							remarkText.setText(appData.getRateInfo().getRemark() + "");
							
						}
						
						if(appData.getRateInfo() == null){
							titleBar.setVisibility(View.GONE);
						}
						else if(appData.getRateInfo().getIntention()){
							titleBar.setVisibility(View.VISIBLE);
						}
					}

				}
			}
		else
		{
			// 默认不显示评价看星
			for (int i = 0; i < starViews.size(); i++)
			{
				starViews.get(i).setVisibility(View.INVISIBLE);
			}
			rateTitle.setVisibility(View.GONE);
			rootView.setEnabled(false);
			remarkText.setVisibility(View.GONE);
			rateLayout.setVisibility(View.GONE);
		}
	}

	
	/**
	 * 根据源车辆调度数据源处理界面
	 * 
	 * @param appdata
	 */
	public void setAppData(VehAppData appdata)
	{
		this.appData = appdata;
		if (appData == null)
		{
			rateLayout.setVisibility(View.GONE);
		}
		else
		{
			this.updateView();
		}
	}
}
