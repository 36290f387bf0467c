/*
 * Butter Knife binder for ApplyCarReasonActivity. bind finds each of five required views by
 * resource id, failing with the quoted name if one is missing, and casts it into its field. unbind
 * nulls those five fields. The quoted m-prefixed names differ from the fields they fill and appear
 * only in error messages.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ApplyCarReasonActivity$$ViewBinder<T extends com.solrator.anan_carmate.ui.activity.ApplyCarReasonActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558528, "field 'mLayoutTitle'");
    target.layoutTitle = finder.castView(view, 2131558528, "field 'mLayoutTitle'");
    view = finder.findRequiredView(source, 2131558573, "field 'mBtnConfirm'");
    target.btnConfirm = finder.castView(view, 2131558573, "field 'mBtnConfirm'");
    view = finder.findRequiredView(source, 2131558572, "field 'mEditTextContent'");
    target.editTextContent = finder.castView(view, 2131558572, "field 'mEditTextContent'");
    view = finder.findRequiredView(source, 2131558529, "field 'mTextViewTitle'");
    target.textViewTitle = finder.castView(view, 2131558529, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, 2131558571, "field 'mImageBack'");
    target.imageBack = finder.castView(view, 2131558571, "field 'mImageBack'");
  }

  /**
   * Resets exactly the five fields bind assigns, leaving the activity holding none of these views.
   */
  @Override public void unbind(T target) {
    target.layoutTitle = null;
    target.btnConfirm = null;
    target.editTextContent = null;
    target.textViewTitle = null;
    target.imageBack = null;
  }
}
