/*
 * Lists supplier qualification applications. setQulifApps swaps in a new list, logs it as JSON
 * with Gson and asks the view to rebind. Each row shows the group name and, for states 1 to 3, a
 * state label and color. Tapping a row's action area opens SupplierAuthenticationActivity with
 * that row's group code and application oid.
 */
package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.QulifAppSimData;
import com.solrator.anan_carmate.ui.supplier.SupplierAuthenticationActivity;
import com.solrator.anan_carmate.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

public class SupplierApplyListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<QulifAppSimData> qulifApps;

    Context context;
    public SupplierApplyListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null is accepted and shows no rows. The whole list is serialized to JSON for the log on
     * every call.
     */
    public void setQulifApps(List<QulifAppSimData> data) {
        qulifApps = data;
        LogUtil.log("jsx"+new Gson().toJson(qulifApps).toString());
        notifyDataSetChanged();
        LogUtil.log("jsx");

        
    }

    @Override
    public int getCount() {
        if (qulifApps == null) {
            return 0;
        } else {
            // Logs the size each time the count is asked for.
            LogUtil.log("jsx" + qulifApps.size());
            return qulifApps.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (qulifApps != null) {
            return qulifApps.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	 LogUtil.log("data = ");
        // With a null or empty list no row is built and null is returned.
        if (qulifApps != null && qulifApps.size() != 0) {
           final QulifAppSimData data = qulifApps.get(position);
            LogUtil.log("data = "+ new Gson().toJson(data).toString());

            if (convertView == null) {
                // Inflated without a parent the first time; the three child views are cached in a
                // viewHolder tag for reuse.
                convertView = inflater.inflate(R.layout.activity_supplier_apply_list_item, null);
                viewHolder holder = new viewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.txt_grouop_name);
                holder.stateView = (TextView) convertView.findViewById(R.id.txt_supplier_state);
                holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.layout_supplier_action);
                convertView.setTag(holder);
            }

            viewHolder holder = (viewHolder) convertView.getTag();
            holder.nameView.setText("" + data.getGroupInfo().getGroupName());
			// Only states 1, 2 and 3 set a label and color; other values leave the views as they
			// were.
			switch (data.getQulifState()) {
			case 1:
				holder.stateView.setText("审核中");
				holder.stateView.setTextColor(context.getResources().getColor(R.color.prompt));
				break;
			case 2:
				holder.stateView.setText("已通过");
				holder.stateView.setTextColor(context.getResources().getColor(R.color.green));
				break;
			case 3:
				holder.stateView.setText("已驳回");
                holder.stateView.setTextColor(context.getResources().getColor(R.color.red));
				break;
			}
			// The handler captures the final data bound here, so a recycled view opens the
			// application it currently shows.
			holder.actionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("groupCode",data.getGroupInfo().getGroupCode());
					bundle.putInt("appOid",data.getAppOid());
					it.putExtras(bundle);
					it.setClass(context, SupplierAuthenticationActivity.class);
					context.startActivity(it);					
				}
			});
        } else {
            convertView = null;
        }
        return convertView;
    }

    class viewHolder {
        TextView nameView;
        TextView stateView;
        LinearLayout actionLayout;
    }
}
