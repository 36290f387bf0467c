/*
 * Shows MaintRewTaskSimData maintenance approvals as a list, reusing the item_leader_check layout.
 * getView recycles rows through a ViewHolder kept in the tag and reads every field except the
 * state through getMaintApp. The destination view shows the selected service item names instead.
 * Each row also sets icon_maintenance on listItemImage, so the layout must contain that view.
 */
package com.solrator.anan_carmate.ui.leader.adapter;

import com.solrator.anan_carmate.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.bean.MaintRewTaskSimData;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckMaintenanceDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class LeaderCheckMaintenanceListAdapter extends BaseAdapter {
    private List<MaintRewTaskSimData> items;
    private LayoutInflater inflater;
    private boolean hideHeader;

    /**
     * Shared by every row; prints month, day, hour and minute, without the year or seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 审批状态对应的显示文字
     */
    static Map<Integer, String> statusLabels = new LeaderCheckMaintenanceListAdapter$1();

    public LeaderCheckMaintenanceListAdapter(List<MaintRewTaskSimData> items, LayoutInflater inflater, boolean hideHeader) {
        this.items = items;
        this.inflater = inflater;
        this.hideHeader = hideHeader;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items before a row change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and given a holder; recycled views already hold one in their
        // tag, and the cast below depends on that.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_leader_check, parent, false);
            LeaderCheckMaintenanceListAdapter$ViewHolder holder = new LeaderCheckMaintenanceListAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        }
        LeaderCheckMaintenanceListAdapter$ViewHolder holder = (LeaderCheckMaintenanceListAdapter$ViewHolder) convertView.getTag();

        // 获取当前数据
        MaintRewTaskSimData data = items.get(position);

        // 绑定数据
        holder.listItemImage.setImageResource(R.drawable.icon_maintenance);
        // States other than 1 and 2 have no entry in statusLabels, so get returns null for them.
        holder.stateText.setText(statusLabels.get(data.getState()));
        // This and the following fields all read through getMaintApp, so each item needs a
        // non-null maintApp.
        holder.startTimeText.setText(dateFormat.format(data.getMaintApp().getCreateTime()));
        // The service items are turned into one text by
        // LeaderCheckMaintenanceDetailActivity.getSelectedItemNames.
        holder.toText.setText(LeaderCheckMaintenanceDetailActivity.getSelectedItemNames(data.getMaintApp().getServiceItems()));
        holder.userNameText.setText(data.getMaintApp().getDriverName());
        holder.endTimeText.setText(dateFormat.format(data.getMaintApp().getServiceTime()));
        // The default avatar icon shows while loading and for an empty URI; loaded images are
        // cached in memory and on disk.
        ImageLoader.getInstance().displayImage(data.getMaintApp().getAvatar(), holder.avatarImage, new DisplayImageOptions.Builder()
                .showImageOnLoading(MyApplication.instance.getResources().getDrawable(R.drawable.icon_avatar))
                .showImageForEmptyUri(MyApplication.instance.getResources().getDrawable(R.drawable.icon_avatar))
                .cacheInMemory(true)
                .cacheOnDisk(true).build());

        // Visibility is set in both branches because a recycled row may still show the divider
        // from its earlier use at position 0.
        if (position == 0 && !hideHeader) {
            holder.headerDivider.setVisibility(View.VISIBLE);
        } else {
            holder.headerDivider.setVisibility(View.GONE);
        }

        return convertView;
    }
}
