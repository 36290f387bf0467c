/*
 * Drives the collapsible applier section of an app detail view. It finds its views under a given
 * root and shows the applicant's name and phone from a VehAppData. A tap on the toggle area
 * expands or collapses the details. The expanded flag is shared with the click handler, which
 * flips it and then refreshes the detail visibility and the arrow. Unlike the car and driver
 * sections, this root itself is never hidden here.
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

public class ApplierManager {

	private LinearLayout rootView;
	private RelativeLayout toggleArea;

	//用于显示司机app对象
	private VehAppData vehAppData;

	private ImageView arrowIcon;
	private LinearLayout detailLayout;
	boolean expanded = false;

	private TextView nameText;
	private TextView phoneText;

	public ApplierManager(LinearLayout rootView) {
		this.rootView = rootView;
		this.expanded = false;
		findViews();
		bindListeners();
	}

	private void bindListeners() {
		toggleArea.setOnClickListener(new ApplierManager$1(this));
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

	/**
	 * Until data is set this does nothing, so the detail panel keeps the visibility it has in the
	 * layout.
	 */
	final void updateDetailVisibility() {
		if (vehAppData == null) {
			return;
		}

		// The details open only when a user name exists; otherwise even an expanded section stays
		// collapsed.
		if (expanded && vehAppData.getUserInfo()!=null && vehAppData.getUserInfo().getUserName() != null) {
			AnimationUtil.animate(detailLayout, true);
			detailLayout.setVisibility(View.VISIBLE);
		} else {
			AnimationUtil.animate(detailLayout, false);
			detailLayout.setVisibility(View.GONE);
		}
	}

	public void findViews() {
		toggleArea = (RelativeLayout) rootView.findViewById(R.id.applier_toggle_area);
		arrowIcon  = (ImageView) rootView.findViewById(R.id.applier_arrow_icon);
		detailLayout = (LinearLayout) rootView.findViewById(R.id.applier_detail);
		nameText = (TextView) rootView.findViewById(R.id.applier_name_text);
		phoneText = (TextView) rootView.findViewById(R.id.applier_phone_text);

		updateDetailVisibility();
		updateArrow();
	}

	/**
	 * Expects vehAppData to be non-null, as setAppData ensures before calling.
	 */
	public void updateViews() {
		if (vehAppData.getUserInfo() != null  && vehAppData.getUserInfo().getUserName() != null) {
			// Concatenating with an empty string shows a null value, such as a missing phone, as
			// the text "null".
			nameText.setText(vehAppData.getUserInfo().getUserName() + "");
			phoneText.setText(vehAppData.getUserInfo().getPhoneNum()+ "");
		}
		updateDetailVisibility();
	}

	/**
	 * A null argument is ignored, keeping the previous data and views.
	 */
	public void setAppData(VehAppData appData) {
		if (appData != null) {
			this.vehAppData = appData;
			updateViews();
		}
	}
}
