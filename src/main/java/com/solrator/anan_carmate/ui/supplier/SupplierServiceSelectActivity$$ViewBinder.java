/*
 * Butter Knife binder for the service item picker: bind fills five fields from the source by id,
 * namely the content layout, the item list, the save button and the two select-all views. unbind
 * nulls them.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

/**
 * Binds each annotated field of the service item picker to its view by id.
 */
public class SupplierServiceSelectActivity$$ViewBinder<T extends SupplierServiceSelectActivity> implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		target.layoutContent = finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'"), R.id.layout_content, "field 'layoutContent'");
		target.contentList = finder.castView((View) finder.findRequiredView(source, R.id.content_list, "field 'contentList'"), R.id.content_list, "field 'contentList'");
		target.saveButton = finder.castView((View) finder.findRequiredView(source, R.id.save_button, "field 'saveButton'"), R.id.save_button, "field 'saveButton'");
		// all_select and im_allselect are two separate views, one stored in allSelectView and one
		// in allSelectCheckBox. Both ids must exist in the layout, or findRequiredView fails with
		// the quoted field name.
		target.allSelectView = finder.castView((View) finder.findRequiredView(source, R.id.all_select, "field 'allSelectView'"), R.id.all_select, "field 'allSelectView'");
		target.allSelectCheckBox = finder.castView((View) finder.findRequiredView(source, R.id.im_allselect, "field 'allSelectCheckBox'"), R.id.im_allselect, "field 'allSelectCheckBox'");
	}

	@Override
	public void unbind(T target) {
		// Clearing all five fields drops the screen's references to its views. They must not be
		// used after this.
		target.layoutContent = null;
		target.contentList = null;
		target.saveButton = null;
		target.allSelectView = null;
		target.allSelectCheckBox = null;
	}
}
