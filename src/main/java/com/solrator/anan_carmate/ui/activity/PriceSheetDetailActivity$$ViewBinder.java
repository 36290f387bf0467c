/*
 * Butter Knife binder for the older price sheet detail screen. bind looks up ten views in the
 * source by id and stores each one in its field: the back and confirm buttons, then the name,
 * number, car number, car color, car type, type, time and info views. unbind clears the same ten
 * fields. Each field's lookup pairs with exactly one id, so adding a view to the screen means
 * adding a line to both methods.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

/**
 * Binds each annotated field of the older price sheet detail screen to its view by id.
 */
public class PriceSheetDetailActivity$$ViewBinder<T extends PriceSheetDetailActivity> implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// task_results_back_id is also the back button id on the location list screen, so both
		// layouts must keep that id.
		target.backButton = finder.castView((View) finder.findRequiredView(source, R.id.task_results_back_id, "field 'backButton'"), R.id.task_results_back_id, "field 'backButton'");
		target.confirmButton = finder.castView((View) finder.findRequiredView(source, R.id.task_detail_confirm, "field 'confirmButton'"), R.id.task_detail_confirm, "field 'confirmButton'");
		// Every price_sheet_detail_* id must exist in the layout. A missing one makes
		// findRequiredView fail with the quoted field name, and the rest of the fields stay
		// unbound.
		target.nameView = finder.castView((View) finder.findRequiredView(source, R.id.price_sheet_detail_name, "field 'nameView'"), R.id.price_sheet_detail_name, "field 'nameView'");
		target.numberView = finder.castView((View) finder.findRequiredView(source, R.id.price_sheet_detail_number, "field 'numberView'"), R.id.price_sheet_detail_number, "field 'numberView'");
		target.carNumberView = finder.castView((View) finder.findRequiredView(source, R.id.price_sheet_detail_car_number, "field 'carNumberView'"), R.id.price_sheet_detail_car_number, "field 'carNumberView'");
		target.carColorView = finder.castView((View) finder.findRequiredView(source, R.id.price_sheet_detail_car_color, "field 'carColorView'"), R.id.price_sheet_detail_car_color, "field 'carColorView'");
		target.carTypeView = finder.castView((View) finder.findRequiredView(source, R.id.price_sheet_detail_car_type, "field 'carTypeView'"), R.id.price_sheet_detail_car_type, "field 'carTypeView'");
		target.typeView = finder.castView((View) finder.findRequiredView(source, R.id.price_sheet_detail_type, "field 'typeView'"), R.id.price_sheet_detail_type, "field 'typeView'");
		target.timeView = finder.castView((View) finder.findRequiredView(source, R.id.price_sheet_detail_time, "field 'timeView'"), R.id.price_sheet_detail_time, "field 'timeView'");
		// The casts are made to each field's declared type, so changing a field from one view
		// class to another also means changing the view in the layout.
		target.infoView = finder.castView((View) finder.findRequiredView(source, R.id.price_sheet_detail_info, "field 'infoView'"), R.id.price_sheet_detail_info, "field 'infoView'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every field lets the views be collected once the screen is gone. Code that runs
		// after unbind must not read them.
		target.backButton = null;
		target.confirmButton = null;
		target.nameView = null;
		target.numberView = null;
		target.carNumberView = null;
		target.carColorView = null;
		target.carTypeView = null;
		target.typeView = null;
		target.timeView = null;
		target.infoView = null;
	}
}
