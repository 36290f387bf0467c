package com.solrator.anan_carmate.ui.supplier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrator.anan_carmate.R;

/**
 * Lists the activity's locations. It needs a non-null activity.locations from its creation on.
 */
class MyAdapter extends BaseAdapter {

    final SelectLocationActivity activity;

    private Context context;

    public MyAdapter(SelectLocationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.locations.size();
    }

    /**
     * Always null, so callers must read rows from activity.locations.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows get the padding, holder and hidden distance; recycled rows keep them.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_select_location, parent, false);
            // Pads 15dp at top and bottom, for example 30 px at density 2.0.
            convertView.setPadding(0, (int)(15 * activity.density), 0, (int)(15 * activity.density));
            holder.nameText = (TextView) convertView.findViewById(R.id.locationName);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            convertView.findViewById(R.id.distance).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is set on every call because recycled rows still show the previous location.
        holder.nameText.setText(activity.locations.get(position).getLocationName());
        holder.addressText.setText(activity.locations.get(position).getAddr());

        return convertView;
    }
}
