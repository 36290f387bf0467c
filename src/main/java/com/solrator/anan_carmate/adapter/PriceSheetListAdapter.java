/*
 * Shows quotation tasks from a list handed in at construction, which the adapter reads by position
 * but never replaces. Each row maps the task state to a label and color and shows the creation and
 * service times, the driver name, the service item names joined by commas, and the avatar. Tapping
 * a row's detail area opens PriceSheetMyDetailActivity with the task oid and the group's code and
 * name, then notifies the DoSaveListener given to the constructor.
 */
package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.QuotTaskSimData;
import com.solrator.anan_carmate.bean.ServiceItemData;
import com.solrator.anan_carmate.ui.activity.PriceSheetMyDetailActivity;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PriceSheetListAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	List<QuotTaskSimData> quotTasks;

	Context context;
	
	/**
	 * Called after each detail screen is launched. The click handler calls it without a null
	 * check, so it must be non-null.
	 */
	PriceSheetListAdapter.DoSaveListener saveListener;

	public PriceSheetListAdapter(Context context, List<QuotTaskSimData> quotTasks,PriceSheetListAdapter.DoSaveListener saveListener) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.quotTasks = quotTasks;
		this.saveListener = saveListener;
	}

	@Override
	public int getCount() {
		return quotTasks != null ? quotTasks.size() : 0;
	}

	/**
	 * Always returns null, and getItemId always returns 0; rows are bound straight from quotTasks
	 * by position.
	 */
	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			// Inflated without a parent, then its child views are cached in a ListItemView tag so
			// recycled rows skip the lookups.
			convertView = inflater.inflate(R.layout.quot_task, null);
			listItemView.avatarView = (RoundedImageView) convertView.findViewById(R.id.avatar_view);
			listItemView.createTimeView = (TextView) convertView.findViewById(R.id.create_time_view);
			listItemView.stateView = (TextView) convertView.findViewById(R.id.state_view);
			listItemView.driverNameView = (TextView) convertView.findViewById(R.id.driver_name_view);
			listItemView.serviceTimeView = (TextView) convertView.findViewById(R.id.service_time_view);
			listItemView.serviceItemsView = (TextView) convertView.findViewById(R.id.service_items_view);
			listItemView.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_layout);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		String sate = "";
		// States 3 and 6 share one label in red, states 4, 5 and 7 to 10 use the prompt color, and
		// 11 is green. Any other state leaves the label empty.
		switch (quotTasks.get(position).getTaskState()) {
		case 3:
			sate = "已驳回";
			listItemView.stateView.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 4:
			sate = "待报价";
			listItemView.stateView.setTextColor(context.getResources().getColor(R.color.prompt));
			break;
		case 5:
			sate = "审核中";
			listItemView.stateView.setTextColor(context.getResources().getColor(R.color.prompt));
			break;
		case 6:
			sate = "已驳回";
			listItemView.stateView.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 7:
			sate = "审核中";
			listItemView.stateView.setTextColor(context.getResources().getColor(R.color.prompt));
			break;
		case 8:
			sate = "待保养";
			listItemView.stateView.setTextColor(context.getResources().getColor(R.color.prompt));
			break;
		case 9:
			sate = "保养中";
			listItemView.stateView.setTextColor(context.getResources().getColor(R.color.prompt));
			break;
		case 10:
			sate = "已验车";
			listItemView.stateView.setTextColor(context.getResources().getColor(R.color.prompt));
			break;
		case 11:
			sate = "已完成";
			listItemView.stateView.setTextColor(context.getResources().getColor(R.color.green));
			break;
		}
		listItemView.stateView.setText(sate);
		// The service time, driver name, service items and avatar are all read from the task's
		// maintenance application; only the creation time comes from the task itself.
		listItemView.createTimeView.setText(TextDateUtil.formatShortDateTime(quotTasks.get(position).getCreateTimestamp()));
		listItemView.serviceTimeView.setText(TextDateUtil.formatShortDateTime(quotTasks.get(position).getMaintApp().getServiceTime()));
		listItemView.driverNameView.setText(quotTasks.get(position).getMaintApp().getDriverName());
		List<ServiceItemData> items = quotTasks.get(position).getMaintApp()
				.getServiceItems();
		// Each name is appended with a trailing comma, so items A and B build "A,B," and cutting
		// the last character gives "A,B".
		StringBuilder sb = new StringBuilder();
		for (ServiceItemData itemBean : items) {
			sb.append(itemBean.getItemName()).append(",");
		}
		// With no service items the text is cleared, so a recycled row does not keep its previous items.
		if (sb.length() > 1) {
			listItemView.serviceItemsView.setText(sb.substring(0, sb.length() - 1));
		} else {
			listItemView.serviceItemsView.setText("");
		}
		// The handler looks up quotTasks.get(position) when tapped, so it uses whatever the list
		// holds at that position at click time.
		listItemView.detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent  =new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("TASK_OID",quotTasks.get(position).getTaskOid());
				bundle.putString("GROUP_CODE",quotTasks.get(position).getGroupInfo().getGroupCode());
				bundle.putString("GROUP_NAME",quotTasks.get(position).getGroupInfo().getGroupName());
				intent.putExtras(bundle);
				intent.setClass(context,PriceSheetMyDetailActivity.class);
				context.startActivity(intent);
				// The listener runs right after startActivity returns, once the detail screen has
				// been requested.
				saveListener.onItemClicked();
			}
		});
		//加载头像
		if(!TextUtils.isEmpty(quotTasks.get(position).getMaintApp().getAvatar()))
			ImageLoader.getInstance().displayImage(quotTasks.get(position).getMaintApp().getAvatar(), listItemView.avatarView,	
					new DisplayImageOptions.Builder().
							showImageOnLoading(MyApplication.instance.getResources().getDrawable(R.drawable.icon_avatar))
							.showImageForEmptyUri(MyApplication.instance.getResources().getDrawable(R.drawable.icon_avatar))
							.build());
		else {
			// With no avatar URL, any pending load for this recycled view is cancelled first, so a
			// late image for its previous task cannot replace the default icon.
			ImageLoader.getInstance().cancelDisplayTask(listItemView.avatarView);
			listItemView.avatarView.setImageResource(R.drawable.icon_avatar);
		}
		return convertView;
	}
	
	/**
	 * Lets the owner react each time a row's detail screen is opened.
	 */
	public interface DoSaveListener {
		public void onItemClicked();
	}

	/**
	 * Holds one row's views and is stored as the row's tag.
	 */
	public final class ListItemView {
		RoundedImageView avatarView;
		TextView createTimeView;
		TextView stateView;
		TextView driverNameView;
		TextView serviceTimeView;
		TextView serviceItemsView;
		LinearLayout detailLayout;
	}
}
