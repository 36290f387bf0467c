/*
 * Callback an adapter user registers to receive a clicked message's id.
 */
package com.solrator.anan_carmate.adapter;

public interface MsgAdapter$OnMsgClickListener {

	void onClick(String id);
}
