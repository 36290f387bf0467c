package com.solrator.anan_carmate.ui.supplier;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ServiceLocationData;

/**
 * Reads activity.locations on every call, so a list the activity has replaced is picked up on the
 * next notifyDataSetChanged.
 */
class MyAdapter extends BaseAdapter {

	final SupplierServiceActivity	activity;
	private Context					context;

	public MyAdapter(SupplierServiceActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public int getCount() {
		return activity.locations.size();
	}

	/**
	 * Rows take their data from activity.locations by position, not from getItem.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row container carries the title view as its tag, and the title view carries the location
	 * it currently shows. The delete dialog follows this chain, so a recycled row deletes the
	 * entry it shows now.
	 */
	public View getView(int i, View view, ViewGroup viewgroup) {
		final MyAdapterViewHolder holder;
		if (view == null) {
			holder = new MyAdapterViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.list_item_textview_del, viewgroup, false);
			holder.titleView = (TextView) view.findViewById(R.id.text);
			((TextView) holder.titleView).setTextColor(context.getResources().getColor(R.color.text_gray_1));
			holder.subtitleView = (TextView) view.findViewById(R.id.title2);
			holder.subtitleView.setVisibility(View.GONE);
			holder.container = (LinearLayout) view.findViewById(R.id.layout);
			holder.container.setTag(holder.titleView);
			holder.container.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					showDeleteDialog(view);
				}

			});
			view.setTag(holder);
		} else {
			holder = (MyAdapterViewHolder) view.getTag();
		}
		holder.titleView.setText(((ServiceLocationData) activity.locations.get(i)).getLocationName());
		holder.titleView.setTag(activity.locations.get(i));
		return view;
	}

	final void showDeleteDialog(final View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(null);
		builder.setTitle("确定删除此维修网点？");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// List.remove(Object) drops the first equal entry. Nothing reaches the server
				// until confirm.
				ServiceLocationData data = (ServiceLocationData) ((TextView) view.getTag()).getTag();
				activity.locationsChanged = true;
				activity.locations.remove(data);
				notifyDataSetChanged();
			}

		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});
		builder.show();
	}

}
