/*
 * Shows RewTaskSimData approval requests as a list, one item_leader_check row per item. getView
 * inflates a row only when no recycled view is offered and keeps a ViewHolder in the row's tag. It
 * then fills the holder with the applicant name, destination, two timestamps, the state label from
 * statusLabels and an avatar loaded by ImageLoader. The list is held by reference, so the caller
 * must call notifyDataSetChanged after changing it.
 */
package com.solrator.anan_carmate.ui.leader.adapter;

import com.solrator.anan_carmate.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.bean.RewTaskSimData;
import com.solrator.anan_carmate.utils.LogUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class LeaderCheckListAdapter extends BaseAdapter {
    private List<RewTaskSimData> items;
    private LayoutInflater inflater;
    /**
     * When true, no row shows the header divider; when false, only the row at position 0 does.
     */
    private boolean hideHeader;

    /**
     * One formatter serves every row and prints month, day, hour and minute, dropping the year and
     * the seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 审批状态对应的显示文字
     */
    static Map<Integer, String> statusLabels = new LeaderCheckListAdapter$1();

    public LeaderCheckListAdapter(List<RewTaskSimData> items, LayoutInflater inflater, boolean hideHeader) {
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and given a holder; a recycled convertView already carries
        // its holder in the tag, and the cast below depends on that.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_leader_check, parent, false);
            LeaderCheckListAdapter$ViewHolder holder = new LeaderCheckListAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        }
        LeaderCheckListAdapter$ViewHolder holder = (LeaderCheckListAdapter$ViewHolder) convertView.getTag();
        RewTaskSimData data = items.get(position);
        // Serializes the row's data to JSON and logs it each time the row is drawn.
        LogUtil.log(new Gson().toJson(data).toString());
        holder.startTimeText.setText(dateFormat.format(data.getCreateTimestamp()));
        holder.toText.setText(data.getDest());
        holder.userNameText.setText(data.getApplierName());
        holder.endTimeText.setText(dateFormat.format(data.getStartTimestamp()));
        // States other than 1 and 2 have no entry, so get returns null for them.
        holder.stateText.setText(statusLabels.get(data.getState()));
        // The default avatar icon shows while the image loads and when the avatar URI is empty;
        // loaded images are cached in memory and on disk.
        ImageLoader.getInstance().displayImage(data.getAvatar(), holder.avatarImage, new DisplayImageOptions.Builder()
                .showImageOnLoading(MyApplication.instance.getResources().getDrawable(R.drawable.icon_avatar))
                .showImageForEmptyUri(MyApplication.instance.getResources().getDrawable(R.drawable.icon_avatar))
                .cacheInMemory(true)
                .cacheOnDisk(true).build());

        // Both branches set the visibility because a recycled row may still show the divider from
        // its earlier use at position 0.
        if (position == 0 && !hideHeader) {
            holder.headerDivider.setVisibility(View.VISIBLE);
        } else {
            holder.headerDivider.setVisibility(View.GONE);
        }

        return convertView;
    }
}
