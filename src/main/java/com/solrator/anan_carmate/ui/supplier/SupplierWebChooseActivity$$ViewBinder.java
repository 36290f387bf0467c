/*
 * Butter Knife binder for the location list screen: bind fills the back button, location list,
 * title and the layout and text that choose a site, and unbind sets each of them back to null.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

/**
 * Binds each annotated field of the location list screen to its view by id.
 */
public class SupplierWebChooseActivity$$ViewBinder<T extends SupplierWebChooseActivity> implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// task_results_back_id is the same back id used on the older price sheet detail screen.
		target.backButton = finder.castView((View) finder.findRequiredView(source, R.id.task_results_back_id, "field 'backButton'"), R.id.task_results_back_id, "field 'backButton'");
		target.listView = finder.castView((View) finder.findRequiredView(source, R.id.lv_locations, "field 'listView'"), R.id.lv_locations, "field 'listView'");
		// chooseSiteLayout comes from rb_maddposition and chooseSiteText from tv_add_location. A
		// wrong view type behind either id makes castView fail with the quoted field name.
		target.chooseSiteLayout = finder.castView((View) finder.findRequiredView(source, R.id.rb_maddposition, "field 'chooseSiteLayout'"), R.id.rb_maddposition, "field 'chooseSiteLayout'");
		target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.vTitle, "field 'titleView'"), R.id.vTitle, "field 'titleView'");
		target.chooseSiteText = finder.castView((View) finder.findRequiredView(source, R.id.tv_add_location, "field 'chooseSiteText'"), R.id.tv_add_location, "field 'chooseSiteText'");
	}

	@Override
	public void unbind(T target) {
		target.backButton = null;
		target.listView = null;
		target.chooseSiteLayout = null;
		target.titleView = null;
		target.chooseSiteText = null;
	}
}
