/*
 * Handles the result of the unread-message request a row click starts. On success it passes the
 * data to the base subscriber, reports the row's message id to the adapter's listener if one is
 * set, and then starts the intent held by the click handler. Errors go to the base handler and
 * then NetUtil.
 */
package com.solrator.anan_carmate.adapter;

import android.app.Activity;

import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;

class MsgAdapter$ViewHolder$1$1 extends YvmSubscriber {

	final MsgAdapter$ViewHolder$1 parent;

	MsgAdapter$ViewHolder$1$1(MsgAdapter$ViewHolder$1 parent, Activity activity) {
		super(activity);
		this.parent = parent;
	}

	@Override
	public void onNext(Object data) {
		handleResult((SingleValueData) data);
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		// The stored context is cast to Activity, so rows must be built with an Activity context.
		NetUtil.handleError(e, (Activity) parent.context);
	}

	public void handleResult(SingleValueData singleValueData) {
		super.onNext(singleValueData);
		if (parent.holder.adapter.clickListener != null) {
			parent.holder.adapter.clickListener.onClick(parent.holder.msgId);
		}

		parent.context.startActivity(parent.intent);
	}
}
