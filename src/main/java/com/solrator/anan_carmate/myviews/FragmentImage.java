/*
 * Builds one page of shortcut tiles. It inflates the layout, makes each tile's click start an
 * activity, and then turns a subset of tiles VISIBLE based on two ints in the fragment arguments,
 * "USER_STATUS" and "PAGE_INDEX". onCreate stores the arguments in args, and onCreateView reads
 * them only after every listener is attached. The code only ever sets VISIBLE, so a tile that no
 * branch selects keeps the visibility the layout gives it.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.ui.activity.ApplyCarActivity;
import com.solrator.anan_carmate.ui.activity.IntradayTaskActivity;
import com.solrator.anan_carmate.ui.activity.MyApplicationActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckMaintenanceActivity;
import com.solrator.anan_carmate.ui.maintenance.MaintApplyActivity;
import com.solrator.anan_carmate.ui.maintenance.MyMaintAppActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierPriceSheetActivity;

public class FragmentImage extends Fragment {
	private LinearLayout applyCarItem;
	private LinearLayout myApplicationItem;
	private LinearLayout leaderCheckItem, leaderMaintenanceItem;
	private LinearLayout supplierPriceSheetItem;
	private LinearLayout blankItemSeven, blankItemEight;
	private LinearLayout intradayTaskItem,myMaintenanceAppItem,blankItemTen,maintenanceApplyItem;
	/**
	 * Arguments captured in onCreate; null when the fragment was created without arguments, in
	 * which case no visibility is changed at all.
	 */
	private Bundle args;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so args is already set when the visibility switch
		// below reads it.
		args = getArguments();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_image, container, false);
		// Each lookup casts to LinearLayout, so the view with this id in fragment_image must be a
		// LinearLayout; a missing id gives null and the next call throws.
		intradayTaskItem = (LinearLayout)view.findViewById(R.id.intraday_task_item);
		intradayTaskItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Explicit intent with no extras, so the started activity receives nothing from
				// this tile; the other navigating tiles follow the same pattern.
				Intent intent = new Intent();
		    		intent.setClass(getActivity(), IntradayTaskActivity.class);
		    		startActivity(intent);
			}
		});
		leaderCheckItem = (LinearLayout)view.findViewById(R.id.lc_item1);
		leaderCheckItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			    intent.setClass(getActivity(), LeaderCheckActivity.class);
			    startActivity(intent);
			}
		});
		applyCarItem = (LinearLayout) view.findViewById(R.id.homePage_item_1);
		applyCarItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		    		intent.setClass(getActivity(), ApplyCarActivity.class);
		    		startActivity(intent);
			}
		});
		myApplicationItem = (LinearLayout) view.findViewById(R.id.homePage_item_3);
		myApplicationItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		    		intent.setClass(getActivity(), MyApplicationActivity.class);
		    		startActivity(intent);
			}
		});

		leaderMaintenanceItem = (LinearLayout)view.findViewById(R.id.lc_item3);
		leaderMaintenanceItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			    intent.setClass(getActivity(), LeaderCheckMaintenanceActivity.class);
			    startActivity(intent);
			}
		});
		supplierPriceSheetItem =  (LinearLayout)view.findViewById(R.id.sp_item2);
		supplierPriceSheetItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			    intent.setClass(getActivity(), SupplierPriceSheetActivity.class);
			    startActivity(intent);
			}
		});



		blankItemSeven = (LinearLayout)view.findViewById(R.id.blank_item7);
		blankItemSeven.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		blankItemEight = (LinearLayout)view.findViewById(R.id.blank_item8);
		blankItemEight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		myMaintenanceAppItem = (LinearLayout) view.findViewById(R.id.ma_item1);
		myMaintenanceAppItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		    		intent.setClass(getActivity(), MyMaintAppActivity.class);
		    		startActivity(intent);
			}
		});
		blankItemTen = (LinearLayout)view.findViewById(R.id.blank_item10);
		blankItemTen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		maintenanceApplyItem = (LinearLayout) view.findViewById(R.id.ma_item3);
		maintenanceApplyItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		    		intent.setClass(getActivity(), MaintApplyActivity.class);
		    		startActivity(intent);
			}
		});

		// Without arguments every tile stays as the layout defines it.
		if (args != null) {
			// Bundle.getInt returns 0 for an absent key, so a missing "PAGE_INDEX" selects page 0
			// and a missing "USER_STATUS" takes case 0.
			int pagerIndex = args.getInt("PAGE_INDEX");
			// show the entries of this page for the user's role
			switch (args.getInt("USER_STATUS")) {
			// Statuses 0, 2 and 4 only define page 0; statuses 1, 5 and 6 define pages 0 and 1;
			// status 7 defines pages 0 to 2. For example, status 7 with page index 2 shows my
			// application, leader maintenance and my maintenance application. Any other page index
			// shows nothing extra.
			case 0:
				if (pagerIndex == 0) {
					applyCarItem.setVisibility(View.VISIBLE);
					myApplicationItem.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (pagerIndex == 0) {
					leaderCheckItem.setVisibility(View.VISIBLE);
					applyCarItem.setVisibility(View.VISIBLE);
					myApplicationItem.setVisibility(View.VISIBLE);
				}
				break;
			// Status 4 shows the supplier price sheet tile together with blankItemTen, whose click
			// handler is empty.
			case 4:
				if(pagerIndex == 0){
					supplierPriceSheetItem.setVisibility(View.VISIBLE);
					blankItemTen.setVisibility(View.VISIBLE);
				}
				break;
			// Status 1 shows maintenanceApplyItem on both pages and applyCarItem only on page 0.
			case 1:
				if(pagerIndex == 0){
					intradayTaskItem.setVisibility(View.VISIBLE);
					applyCarItem.setVisibility(View.VISIBLE);
					maintenanceApplyItem.setVisibility(View.VISIBLE);
				}else if(pagerIndex == 1){
					maintenanceApplyItem.setVisibility(View.VISIBLE);
					myApplicationItem.setVisibility(View.VISIBLE);
					myMaintenanceAppItem.setVisibility(View.VISIBLE);
				}
				break;
			case 7:
				if (pagerIndex == 0) {
					leaderCheckItem.setVisibility(View.VISIBLE);
					intradayTaskItem.setVisibility(View.VISIBLE);
					applyCarItem.setVisibility(View.VISIBLE);
				}else if (pagerIndex == 1){
					applyCarItem.setVisibility(View.VISIBLE);
					maintenanceApplyItem.setVisibility(View.VISIBLE);
					myApplicationItem.setVisibility(View.VISIBLE);

				}else if (pagerIndex == 2){
					myApplicationItem.setVisibility(View.VISIBLE);
					leaderMaintenanceItem.setVisibility(View.VISIBLE);
					myMaintenanceAppItem.setVisibility(View.VISIBLE);
				}
				break;
			// Status 5 shows leaderCheckItem on page 0 and leaderMaintenanceItem on page 1; the
			// apply-car and my-application tiles appear on both pages.
			case 5:
				if (pagerIndex == 0) {
					leaderCheckItem.setVisibility(View.VISIBLE);
					applyCarItem.setVisibility(View.VISIBLE);
					myApplicationItem.setVisibility(View.VISIBLE);
				} else if (pagerIndex == 1) {
					applyCarItem.setVisibility(View.VISIBLE);
					myApplicationItem.setVisibility(View.VISIBLE);
					leaderMaintenanceItem.setVisibility(View.VISIBLE);
				}
				break;
			// Status 6 has the same page 0 as status 7 and the same page 1 as status 1.
			case 6:
				if (pagerIndex == 0) {
					leaderCheckItem.setVisibility(View.VISIBLE);
					intradayTaskItem.setVisibility(View.VISIBLE);
					applyCarItem.setVisibility(View.VISIBLE);
				} else if (pagerIndex == 1) {
					maintenanceApplyItem.setVisibility(View.VISIBLE);
					myApplicationItem.setVisibility(View.VISIBLE);
					myMaintenanceAppItem.setVisibility(View.VISIBLE);
				}
				break;
			// An unlisted status value makes no tile visible, whatever the page index.
			default:
				break;
			}
		}

		return view;
	}

}
