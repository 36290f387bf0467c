/*
 * Drives the collapsible car section of an app detail view, showing plate number, colour and model
 * from a VehAppData. The whole section starts hidden. It becomes visible only once updateViews
 * finds car info and a state other than 10. updateDetailVisibility hides it again for any state
 * below 5; otherwise it opens or closes the detail panel according to the expanded flag, which the
 * toggle click handler flips.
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

public class CarManager {

	private LinearLayout rootView; // member car area
	private RelativeLayout toggleArea;

	//用于显示司机app对象
	private VehAppData vehAppData;

	private ImageView arrowIcon;
	private LinearLayout detailLayout;
	boolean expanded = false;

	// 车辆部分的界面
	private TextView plateText;
	private TextView colorText;
	private TextView modelText;

	public CarManager(LinearLayout rootView) {
		this.rootView = rootView;
		this.expanded = false;
		findViews();
		bindListeners();
	}

	public void findViews() {
		toggleArea = (RelativeLayout) rootView.findViewById(R.id.car_toggle_area);
		arrowIcon  = (ImageView) rootView.findViewById(R.id.car_arrow_icon);
		detailLayout = (LinearLayout) rootView.findViewById(R.id.car_detail);
		plateText = (TextView) rootView.findViewById(R.id.car_plate_num_text);
		colorText = (TextView) rootView.findViewById(R.id.car_color_text);
		modelText = (TextView) rootView.findViewById(R.id.car_model_text);

		// Starts hidden so the section appears only after the data qualifies in updateViews.
		rootView.setVisibility(View.GONE);
		updateDetailVisibility();
		updateArrow();
	}

	final void updateDetailVisibility() {
		// Runs after updateViews may have shown the root, so a state below 5 wins. For example,
		// state 3 with car info is hidden again, while state 5 stays visible.
		if (vehAppData != null && vehAppData.getState() != null && vehAppData.getState().intValue() < 5) {
			// 状态小于5时不显示车辆信息
			rootView.setVisibility(View.GONE);
		} else if (expanded && vehAppData.getCarInfo() != null) {
			AnimationUtil.animate(detailLayout, true);
			detailLayout.setVisibility(View.VISIBLE);
		} else {
			AnimationUtil.animate(detailLayout, false);
			detailLayout.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		toggleArea.setOnClickListener(new CarManager$1(this));
	}

	/**
	 * Collapsed shows up_arrow; expanded shows down_arrow.
	 */
	final void updateArrow() {
		if (!expanded) {
			arrowIcon.setImageResource(R.drawable.up_arrow);
		} else {
			arrowIcon.setImageResource(R.drawable.down_arrow);
		}
	}

	public void updateViews() {
		// A null state counts as showable. With state 10 the fields are not filled and the root
		// keeps its current visibility, which is hidden unless an earlier call showed it.
		if (vehAppData.getCarInfo() != null && (vehAppData.getState() == null || vehAppData.getState().intValue() != 10)) {
			plateText.setText(vehAppData.getCarInfo().getPlateNum()+"");
			colorText.setText(vehAppData.getCarInfo().getVehicleColor()+"");
			modelText.setText(vehAppData.getCarInfo().getVehicleModel()+"");

			rootView.setVisibility(View.VISIBLE);
		}
		updateDetailVisibility();
	}

	/**
	 * A null argument is ignored, leaving the last data in place.
	 */
	public void setAppData(VehAppData appData) {
		if (appData != null) {
			this.vehAppData = appData;
			updateViews();
		}
	}

}
