/*
 * Binds each FlowData step to an item_flow row: the avatar, name, result and formatted time, plus
 * the rejection reason when the step has one. setData swaps the list and redraws.
 */
package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.FlowData;
import com.solrator.anan_carmate.utils.TextDateUtil;

import java.util.List;

/**
 * The steps of an application's approval flow: who, what, when, and the reason of a rejection.
 */
public class FlowAdapter extends BaseAdapter {
    private final Context context;
    private List<FlowData> flows;

    public FlowAdapter(Context context, List<FlowData> flows) {
        this.context = context;
        this.flows = flows;
    }

    public void setData(List<FlowData> flows) {
        this.flows = flows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return flows == null ? 0 : flows.size();
    }

    @Override
    public Object getItem(int position) {
        return flows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_flow, parent, false);
        }
        FlowData flow = flows.get(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_flow_avatar);
        // The default avatar is set first. Otherwise a recycled row would keep the previous step's
        // picture while the new one loads, or for a step with no avatar URL.
        avatar.setImageResource(R.drawable.default_avatar);
        if (flow.getAvatar() != null && !flow.getAvatar().isEmpty()) {
            ImageLoader.getInstance().displayImage(flow.getAvatar(), avatar);
        }
        ((TextView) view.findViewById(R.id.tv_flow_name)).setText(flow.getName());
        ((TextView) view.findViewById(R.id.tv_flow_result)).setText(flow.getResult());
        ((TextView) view.findViewById(R.id.tv_flow_time)).setText(
                TextDateUtil.formatDateTime(flow.getTimestamp()));
        TextView reason = (TextView) view.findViewById(R.id.tv_flow_reason);
        Object rejected = flow.getRejectedReason();
        // Any non-null reason is shown through toString. The text is also cleared on null, so a
        // recycled row keeps no old reason.
        reason.setVisibility(rejected == null ? View.GONE : View.VISIBLE);
        reason.setText(rejected == null ? "" : rejected.toString());
        return view;
    }
}
