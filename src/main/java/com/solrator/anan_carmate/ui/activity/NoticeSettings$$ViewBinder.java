/*
 * Butter Knife binder for the notice settings screen: bind fills six view fields from the source,
 * and unbind sets the same six fields back to null.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

/**
 * Binds each annotated field of the notice settings screen to its view by id.
 */
public class NoticeSettings$$ViewBinder<T extends NoticeSettings> implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted field text if the id is missing, and castView
		// fails with it if the view cannot be cast to the field's type. The layout ids and the
		// field types must therefore match the screen.
		target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.textViewTitle, "field 'titleView'"), R.id.textViewTitle, "field 'titleView'");
		target.noticeReceiveView = finder.castView((View) finder.findRequiredView(source, R.id.ivNoticeReceive, "field 'noticeReceiveView'"), R.id.ivNoticeReceive, "field 'noticeReceiveView'");
		target.noiseRemindView = finder.castView((View) finder.findRequiredView(source, R.id.ivNoiseRemind, "field 'noiseRemindView'"), R.id.ivNoiseRemind, "field 'noiseRemindView'");
		target.vibrateRemindView = finder.castView((View) finder.findRequiredView(source, R.id.ivVibrateRemind, "field 'vibrateRemindView'"), R.id.ivVibrateRemind, "field 'vibrateRemindView'");
		target.openRelativeLayout = finder.castView((View) finder.findRequiredView(source, R.id.rlIsOpen, "field 'openRelativeLayout'"), R.id.rlIsOpen, "field 'openRelativeLayout'");
		target.backButton = finder.castView((View) finder.findRequiredView(source, R.id.noticeSettingsBackId, "field 'backButton'"), R.id.noticeSettingsBackId, "field 'backButton'");
	}

	@Override
	public void unbind(T target) {
		// After unbind these fields are null, so any use of them afterwards throws a
		// NullPointerException.
		target.titleView = null;
		target.noticeReceiveView = null;
		target.noiseRemindView = null;
		target.vibrateRemindView = null;
		target.openRelativeLayout = null;
		target.backButton = null;
	}
}
