/*
 * Binds and releases the quote screen's widget fields on a QuotedPriceActivity target. bind looks
 * up each view by resource id through the Finder and casts it to its field's type. unbind sets the
 * same eight fields back to null, so the two methods must change together whenever a field is
 * added or removed.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class QuotedPriceActivity$$ViewBinder<T extends QuotedPriceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws for any id that is missing from the source and names the field in the
   * message, so all eight views must exist in the layout passed to setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.backView = finder.castView((View) finder.findRequiredView(source, 2131559212, "field 'task_results_back_id'"), 2131559212, "field 'task_results_back_id'");
    target.submitView = finder.castView((View) finder.findRequiredView(source, 2131559213, "field 'task_results_submit_id'"), 2131559213, "field 'task_results_submit_id'");
    // carUseTimeLayout is declared as a plain View, so it is assigned without castView.
    target.carUseTimeLayout = (View) finder.findRequiredView(source, 2131558802, "field 'rl_carUseTime'");
    target.detailNumberView = finder.castView((View) finder.findRequiredView(source, 2131559254, "field 'price_sheet_detail_number'"), 2131559254, "field 'price_sheet_detail_number'");
    target.websiteView = finder.castView((View) finder.findRequiredView(source, 2131559270, "field 'price_sheet_website'"), 2131559270, "field 'price_sheet_website'");
    target.priceEdit = finder.castView((View) finder.findRequiredView(source, 2131559271, "field 'quote_price_value'"), 2131559271, "field 'quote_price_value'");
    target.priceUnitView = finder.castView((View) finder.findRequiredView(source, 2131559272, "field 'tv_quote_price_unit'"), 2131559272, "field 'tv_quote_price_unit'");
    target.snackbarLayout = finder.castView((View) finder.findRequiredView(source, 2131558559, "field 'snackbar_layout'"), 2131558559, "field 'snackbar_layout'");
  }

  /**
   * Clears every reference set in bind, so the target stops holding onto its views.
   */
  @Override public void unbind(T target) {
    target.backView = null;
    target.submitView = null;
    target.carUseTimeLayout = null;
    target.detailNumberView = null;
    target.websiteView = null;
    target.priceEdit = null;
    target.priceUnitView = null;
    target.snackbarLayout = null;
  }
}
