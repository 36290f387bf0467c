/*
 * Shows three notification switches (receive, sound, vibrate) as selectable image views, and keeps
 * each one's state both in static flags on MyApplication and in the shared preferences. onCreate
 * sets the starting selection from the static flags, and setListeners wires clicks that update the
 * view, the flag and the stored preference together. The receive switch is the master: turning it
 * off clears all three and turning it on sets all three. The sound and vibrate switches only
 * respond while receive is on.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.R;

/**
 * 消息通知的activity ac_notice_settigns.xml
 * 
 * 
 */
public class NoticeSettings extends Activity {

	@Bind(R.id.textViewTitle)
	TextView titleView;
	@Bind(R.id.ivNoticeReceive)
	ImageView noticeReceiveView;
	/** 是否显示声音 */
	@Bind(R.id.ivNoiseRemind)
	ImageView noiseRemindView;
	/** 是否显示震动 */
	@Bind(R.id.ivVibrateRemind)
	ImageView vibrateRemindView;
	@Bind(R.id.rlIsOpen)
	RelativeLayout openRelativeLayout;
	@Bind(R.id.noticeSettingsBackId)
	ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_notice_settigns);
		ButterKnife.bind(this);

		// Everything starts unselected, so the sound and vibrate switches show off whenever
		// receive is off, whatever their own flags say; e.g. receive=false, noise=true still shows
		// noise as off.
		noticeReceiveView.setSelected(false);
		noiseRemindView.setSelected(false);
		vibrateRemindView.setSelected(false);

		if (MyApplication.noticeReceive) {
			noticeReceiveView.setSelected(true);

			if (MyApplication.noticeNoise)
				noiseRemindView.setSelected(true);
			if (MyApplication.noticeVibrate)
				vibrateRemindView.setSelected(true);
		}

		setListeners();
	}

	/**
	 * Must run after ButterKnife.bind in onCreate, because every listener is attached to a bound
	 * view.
	 */
	private void setListeners() {

		noticeReceiveView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Editor editor = MyApplication.preferences.edit();
				// The view's selected state, not the static flag, decides which way the toggle
				// goes; every branch updates both so they stay in step.
				if (noticeReceiveView.isSelected()) {
					noticeReceiveView.setSelected(false);
					noiseRemindView.setSelected(false);
					vibrateRemindView.setSelected(false);
					MyApplication.noticeReceive = false;
					MyApplication.noticeNoise = false;
					MyApplication.noticeVibrate = false;

					editor.putBoolean("NOTICE_MESSAGE_RECEIVE", false);
					editor.putBoolean("NOTICE_MESSAGE_NOISE", false);
					editor.putBoolean("NOTICE_MESSAGE_VIBRATE", false);
				} else {
					noticeReceiveView.setSelected(true);
					noiseRemindView.setSelected(true);
					vibrateRemindView.setSelected(true);
					MyApplication.noticeReceive = true;
					MyApplication.noticeNoise = true;
					MyApplication.noticeVibrate = true;

					editor.putBoolean("NOTICE_MESSAGE_RECEIVE", true);
					editor.putBoolean("NOTICE_MESSAGE_NOISE", true);
					editor.putBoolean("NOTICE_MESSAGE_VIBRATE", true);
				}

				// All three keys go into the same editor and are written by one synchronous
				// commit.
				editor.commit();
			}
		});

		noiseRemindView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clicks are ignored while receiving is off, so sound cannot be switched on
				// without the master switch.
				if (MyApplication.noticeReceive) {
					if (noiseRemindView.isSelected()) {
						noiseRemindView.setSelected(false);
						MyApplication.noticeNoise = false;
					} else {
						noiseRemindView.setSelected(true);
						MyApplication.noticeNoise = true;
					}
					// Only the sound key is written; the receive and vibrate keys keep their
					// stored values.
					Editor editor = MyApplication.preferences.edit();
					editor.putBoolean("NOTICE_MESSAGE_NOISE", MyApplication.noticeNoise);
					editor.commit();
				}
			}
		});

		vibrateRemindView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Same rule as sound: vibrate changes only while receiving is on, and only its own
				// key is stored.
				if (MyApplication.noticeReceive) {
					if (vibrateRemindView.isSelected()) {
						vibrateRemindView.setSelected(false);
						MyApplication.noticeVibrate = false;
					} else {
						vibrateRemindView.setSelected(true);
						MyApplication.noticeVibrate = true;
					}
					Editor editor = MyApplication.preferences.edit();
					editor.putBoolean("NOTICE_MESSAGE_VIBRATE", MyApplication.noticeVibrate);
					editor.commit();
				}
			}
		});

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing needs saving on exit, because each click has already committed its
				// change.
				finish();
			}
		});
	}

}
