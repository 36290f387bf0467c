/*
 * Caches one message row's views and its message id, so getView can fill recycled rows without new
 * lookups. bindClickListener replaces the row's click handler on each bind, and the handler reads
 * msgId only once its request succeeds.
 */
package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MsgAdapter$ViewHolder {

	LinearLayout root;
	TextView titleView;
	TextView timeView;
	TextView contentView;

	ImageView unreadDot;
	View lastDivider;
	View divider;

	String msgId;

	final MsgAdapter adapter;

	MsgAdapter$ViewHolder(MsgAdapter adapter) {
		this.adapter = adapter;
	}

	public void bindClickListener(Context context, Intent i) {

		root.setOnClickListener(new MsgAdapter$ViewHolder$1(this, i, context));

	}

	public void setMsgId(String msgId) {

		this.msgId = msgId;
	}

}
