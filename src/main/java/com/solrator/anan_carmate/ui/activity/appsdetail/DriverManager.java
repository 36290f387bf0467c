/*
 * Drives the collapsible driver section of an app detail view, showing the driver's name and phone
 * from a VehAppData. The section starts hidden. updateViews shows it only when a driver name
 * exists and the state is not 10. updateDetailVisibility then hides it for any state below 5;
 * otherwise it opens or closes the detail panel by the expanded flag, which the toggle click
 * handler flips.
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

public class DriverManager {

	private LinearLayout rootView;
	private RelativeLayout toggleArea;

	//用于显示司机app对象
	private VehAppData vehAppData;

	private ImageView arrowIcon;
	private LinearLayout detailLayout;
	boolean expanded = false;

	private TextView nameText;
	private TextView phoneText;

	public DriverManager(LinearLayout rootView) {
		this.rootView = rootView;
		this.expanded = false;
		findViews();
		bindListeners();
	}

	private void bindListeners() {
		toggleArea.setOnClickListener(new DriverManager$1(this));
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

	final void updateDetailVisibility() {
		// Checked first, so a low state hides the whole section even when expanded. For example,
		// state 4 is hidden, while state 5 falls through to the expanded check.
		if (vehAppData != null && vehAppData.getState() != null && vehAppData.getState().intValue() < 5) {
			rootView.setVisibility(View.GONE);
		} else if (expanded && vehAppData.getDriverInfo() != null && vehAppData.getDriverInfo().getDriverName() != null) {
			// The panel opens only when a driver name is present.
			AnimationUtil.animate(detailLayout, true);
			detailLayout.setVisibility(View.VISIBLE);
		} else {
			AnimationUtil.animate(detailLayout, false);
			detailLayout.setVisibility(View.GONE);
		}
	}

	public void findViews() {
		toggleArea = (RelativeLayout) rootView.findViewById(R.id.driver_toggle_area);
		arrowIcon  = (ImageView) rootView.findViewById(R.id.driver_arrow_icon);
		detailLayout = (LinearLayout) rootView.findViewById(R.id.driver_detail);
		nameText = (TextView) rootView.findViewById(R.id.driver_name_text);
		phoneText = (TextView) rootView.findViewById(R.id.driver_phone_text);

		// Hidden until updateViews finds a driver name and a state other than 10.
		rootView.setVisibility(View.GONE);
		updateDetailVisibility();
		updateArrow();
	}

	public void updateViews() {
		// A null state counts as showable. State 10 leaves the fields unfilled and the section's
		// visibility as it was.
		if (vehAppData.getDriverInfo() != null  && vehAppData.getDriverInfo().getDriverName() != null && (vehAppData.getState() == null || vehAppData.getState().intValue() != 10) ) {
			nameText.setText(vehAppData.getDriverInfo().getDriverName() + "");
			// A missing phone is shown as the text "null" because of the string concatenation.
			phoneText.setText(vehAppData.getDriverInfo().getPhone()+ "");

			rootView.setVisibility(View.VISIBLE);
		}
		updateDetailVisibility();
	}

	/**
	 * A null argument is ignored, keeping the previous data.
	 */
	public void setAppData(VehAppData appData) {
		if (appData != null) {
			this.vehAppData = appData;
			updateViews();
		}
	}

}
