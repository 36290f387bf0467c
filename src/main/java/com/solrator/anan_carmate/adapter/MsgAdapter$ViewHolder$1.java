/*
 * Click handler for one message row, holding the row's holder, the target intent and the context.
 * A click sends the unread-message request on the IO scheduler, maps it through YvmErrorFunction,
 * and delivers it on the main thread to the subscriber that then opens the screen.
 */
package com.solrator.anan_carmate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class MsgAdapter$ViewHolder$1 implements View.OnClickListener {

	final MsgAdapter$ViewHolder holder;
	final Intent intent;
	final Context context;

	MsgAdapter$ViewHolder$1(MsgAdapter$ViewHolder holder, Intent intent, Context context) {
		this.holder = holder;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// A null intent means getView matched no message kind, so the click does nothing; the
		// context must be an Activity or the casts fail.
		if (intent != null) {
			// Query the unread messages first, then notify the listener and open the target screen
			holder.adapter.netService.getUnreadMsg(UserInfoUtil.getInstance().getUserId())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.map(new YvmErrorFunction<>((Activity) context))
					.subscribe(new MsgAdapter$ViewHolder$1$1(this, (Activity) context));
		}
	}
}
