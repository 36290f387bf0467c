/*
 * Fills a list with one row per MessageData, turning each message into a title, a body text and an
 * Intent for the screen that shows its details. getView reuses rows through the holder kept in the
 * view tag, resets styling and text, fills the row from the first non-null message part, then
 * binds a click handler. Until setMessages is called the count is zero. Clicks go through the
 * holder's handler, which calls netService and then clickListener.
 */
package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.MessageData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.ui.activity.ApplicationDetailActivity;
import com.solrator.anan_carmate.ui.activity.PriceSheetMyDetailActivity;
import com.solrator.anan_carmate.ui.activity.TaskResultsActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckDetailActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckMaintenanceDetailActivity;
import com.solrator.anan_carmate.ui.maintenance.MaintDetailActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierAuthenticationActivity;
import com.solrator.anan_carmate.utils.TextDateUtil;

import java.util.List;

public class MsgAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Optional; the row's click subscriber reads it after a successful request and skips it when
	 * null.
	 */
	MsgAdapter$OnMsgClickListener clickListener;

	public void setClickListener(MsgAdapter$OnMsgClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public MsgAdapter(Context context) {
		this.context = context;
	}

	private List<MessageData> messages;
	/**
	 * One service per adapter, shared by every row's click handler for the unread-message request.
	 */
	NetService netService = NetUtil.getRetrofit().create(NetService.class);

	/**
	 * Replaces the whole list and redraws; passing null empties the list.
	 */
	public void setMessages(List<MessageData> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (messages == null || messages.size() == 0) {
			return null;
		}

		View itemView = convertView;

		final MessageData data = messages.get(position);
		MsgAdapter$ViewHolder holder;

		// A null convertView means a fresh row: inflate it and cache its views in a new holder;
		// otherwise reuse the holder stored in the tag.
		if (convertView == null) {

			itemView = LayoutInflater.from(context).inflate(R.layout.item_msg,
					parent, false);

			holder = new MsgAdapter$ViewHolder(this);

			holder.root = (LinearLayout) itemView;
			holder.titleView = (TextView) itemView.findViewById(R.id.tv_title);
			holder.timeView = (TextView) itemView.findViewById(R.id.tv_time);
			holder.contentView = (TextView) itemView
					.findViewById(R.id.tv_content);

			holder.unreadDot = (ImageView) itemView
					.findViewById(R.id.iv_unread_dot);
			holder.lastDivider = itemView.findViewById(R.id.v_last_divider);
			holder.divider = itemView.findViewById(R.id.v_divider);

			// The tag is how a recycled row finds its holder again.
			itemView.setTag(holder);

		} else {
			holder = (MsgAdapter$ViewHolder) convertView.getTag();
		}

		holder.timeView.setText(TextDateUtil.formatTime(data.getMsgTime()));

		// Read messages hide the unread dot; unread ones show it.
		int read = data.getRead() ? View.GONE : View.VISIBLE;

		holder.unreadDot.setVisibility(read);

		// Colour and bold are set to the unread style first and changed only for read messages, so
		// a recycled row never keeps the previous message's style.
		holder.titleView.setTextColor(context.getResources().getColor(
				R.color.text_child_item_dark));

		holder.titleView.getPaint().setFakeBoldText(true);

		if (data.getRead()) {
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.text_secondary));
			holder.titleView.getPaint().setFakeBoldText(false);
		}

		Intent i = null;

		// Cleared so that a message matching no branch below does not show the row's previous
		// text.
		holder.titleView.setText("");

		holder.contentView.setText("");

		// Only the first non-null message part is used; a message carrying both a vehicle result
		// and a review task is shown as a vehicle result.
		if (data.getVehAppResultMsg() != null) {

			// Any result other than 1 is treated as a rejection and shows the approver's name; 1
			// shows the assigned plate number.
			if (data.getVehAppResultMsg().getResult() != 1) {

				String unitMgrName = data.getVehAppResultMsg().getApprover();

				holder.titleView.setText("申请已驳回");

				holder.contentView.setText(unitMgrName + "驳回了你的用车申请");

			} else {

				String carPlateNum = data.getVehAppResultMsg().getCarPlateNum();

				holder.titleView.setText("集团审批通过");

				holder.contentView.setText("您的分配车辆：" + carPlateNum);
			}

			// Both outcomes open the same detail screen, keyed by appOid.
			i = new Intent(context, ApplicationDetailActivity.class);

			i.putExtra("appOid", data.getVehAppResultMsg()
					.getAppOid());

		} else if (data.getRewTaskMsg() != null) {

			holder.titleView.setText("审批用车申请");

			holder.contentView.setText("您有一条审批申请");

			i = new Intent(context, LeaderCheckDetailActivity.class);

			i.putExtra("TASK_ID", data.getRewTaskMsg().getTaskId());

		} else if (data.getDrvTaskMsg() != null) {

			holder.titleView.setText("出车任务");

			holder.contentView.setText("您有一条出车任务");

			// The bundle tells the task screen that it was opened from a notice rather than from
			// the map.
			i = new Intent();
			Bundle bundle = new Bundle();

			bundle.putInt("TASK_OID", data.getDrvTaskMsg().getTaskOid());

			bundle.putBoolean("IS_FROM_NOTICE", true);

			bundle.putBoolean("IS_FROM_MAP", false);

			i.putExtras(bundle);

			i.setClass(context, TaskResultsActivity.class);

		} else if (data.getQuotResultMsg() != null) {

			// The group info must be present, since its name is read before the branch.
			String groupName = data.getQuotResultMsg().getGroupInfo()
					.getGroupName();

			// msgType only picks the wording; the target screen and extras are the same for both
			// outcomes.
			if (data.getMsgType().equals("ReQuotTask")) {
				holder.titleView.setText("维修单报价失败");

				holder.contentView.setText("您有一个" + groupName
						+ "的维修保养单审核未通过，请修改报价");

			} else {
				holder.titleView.setText("维修单报价通过");

				holder.contentView.setText("您有一个" + groupName + "的维修保养单审核已通过");

			}

			i = new Intent(context, PriceSheetMyDetailActivity.class);

			i.putExtra("TASK_OID", data.getQuotResultMsg().getTaskOid());

			i.putExtra(
					"GROUP_CODE",
					data.getQuotResultMsg().getGroupInfo()
							.getGroupCode());

			i.putExtra(
					"GROUP_NAME",
					data.getQuotResultMsg().getGroupInfo()
							.getGroupName());

		} else if (data.getMaintRewTaskMsg() != null) {

			holder.titleView.setText("审批维修报价单");

			holder.contentView.setText("您有一条审批申请");

			i = new Intent();

			Bundle bundle = new Bundle();
			// The target receives the task id under TASK_ID inside a bundle.
			bundle.putString("TASK_ID", data.getMaintRewTaskMsg()
					.getTaskId());
			i.putExtras(bundle);

			i.setClass(context, LeaderCheckMaintenanceDetailActivity.class);

		} else if (data.getQuotTaskMsg() != null) {

			String groupName = data.getQuotTaskMsg().getGroupInfo()
					.getGroupName();

			// With the constant on the left, a null msgType falls to the waiting-for-quote
			// wording.
			if ("ReQuotTask"
					.equals(data.getMsgType())) {
				holder.titleView.setText("维修单报价驳回");

				holder.contentView.setText("您有一个" + groupName + "的维修保养单需重新报价。");
			} else {
				holder.titleView.setText("维修单待报价");

				holder.contentView.setText("您有一个" + groupName + "的维修保养单等待报价。");
			}

			i = new Intent();

			i.putExtra("TASK_OID", data.getQuotTaskMsg().getTaskOid());

			i.putExtra("GROUP_CODE",
					data.getQuotTaskMsg().getGroupInfo().getGroupCode());

			i.putExtra(
					"GROUP_NAME",
					data.getQuotTaskMsg().getGroupInfo().getGroupName());

			i.setClass(context, PriceSheetMyDetailActivity.class);

		} else if (data.getQulifResultMsg() != null) {

			String groupName = data.getQulifResultMsg().getGroupInfo()
					.getGroupName();

			// Result 2 means refusal; any other value shows the success wording.
			if (data.getQulifResultMsg().getResult() == 2) {

				holder.titleView.setText("认证失败");
				holder.contentView.setText(groupName
						+ "拒绝您的认证申请，请重新修改认证信息,如有问题请联系车管员。");

			} else {

				holder.titleView.setText("认证成功");

				holder.contentView.setText(groupName + "已通过您的认证申请。");

			}

			// The supplier screen receives lower-case keys, groupCode and appOid, unlike the
			// upper-case keys of the quote branches.
			i = new Intent(context, SupplierAuthenticationActivity.class);

			Bundle bundle = new Bundle();

			bundle.putString("groupCode", data.getQulifResultMsg()
					.getGroupInfo().getGroupCode());
			bundle.putInt("appOid", data.getQulifResultMsg()
					.getAppOid());

			i.putExtras(bundle);

		} else if (data.getMaintAppResultMsg() != null) {

			// As with vehicle applications, any result other than 1 counts as rejected.
			if (data.getMaintAppResultMsg().getResult() != 1) {

				String unitMgrName = data.getMaintAppResultMsg().getApprover();

				holder.titleView.setText("申请已驳回");

				holder.contentView.setText(unitMgrName + "驳回了您的维修申请");

			} else {

				holder.titleView.setText("集团审批报价通过");

				holder.contentView.setText("您的维修申请通过,待维修");
			}

			i = new Intent(context, MaintDetailActivity.class);

			i.putExtra("appOid", data.getMaintAppResultMsg()
					.getAppOid());

		}

		// A new handler is bound on every call, replacing the one from the row's earlier message;
		// i is null when no branch matched.
		holder.bindClickListener(context, i);
		// The click subscriber reads msgId only after the request succeeds, so setting it after
		// binding is enough.
		holder.setMsgId(data.getMsgId());

		// Only the last row shows the closing divider; there the normal divider becomes INVISIBLE
		// and keeps its space. With 5 messages, position 4 takes this case.
		if (position == messages.size() - 1) {
			holder.lastDivider.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.INVISIBLE);

		} else {
			holder.lastDivider.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}

		return itemView;
	}

}
