/*
 * Binds service locations to list rows in one of two modes, chosen by the constructor that ran: a
 * name-and-address row for the picker, or a name-only row that opens a delete confirmation when
 * tapped. In delete mode, confirming removes the location from the activity's list, sets
 * locationsChanged on the activity and redraws the list.
 */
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

import java.util.List;

/**
 * Lists the activity's locations: the picker's (SelectLocationActivity) or, with a delete dialog
 * per row, the service screen's (SupplierServiceActivity). It needs a non-null activity.locations
 * from its creation on, and reads it on every call, so a list the activity has replaced is picked
 * up on the next notifyDataSetChanged.
 */
class MyAdapter extends BaseAdapter {

    /**
     * Non-null only in picker mode; exactly one of activity and serviceActivity is set.
     */
    final SelectLocationActivity activity;

    /** Set instead of activity when the adapter lists SupplierServiceActivity's locations. */
    final SupplierServiceActivity serviceActivity;

    /**
     * Used only to inflate rows and read resources.
     */
    private Context context;

    public MyAdapter(SelectLocationActivity activity, Context context) {
        this.activity = activity;
        this.serviceActivity = null;
        this.context = context;
    }

    public MyAdapter(SupplierServiceActivity activity, Context context) {
        this.activity = null;
        this.serviceActivity = activity;
        this.context = context;
    }

    private List<ServiceLocationData> locations() {
        return activity != null ? activity.locations : serviceActivity.locations;
    }

    @Override
    public int getCount() {
        return locations().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row, so callers index the activity's list directly, as
        // LocationClickListener does.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, which shifts for later rows when a location is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Delete mode uses its own layout and holder type, and an adapter instance stays in one
        // mode, so recycled views of the two kinds never mix.
        if (serviceActivity != null) {
            return getDeletableView(position, convertView, parent);
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_select_location, parent, false);
            // Turns 15 dp of vertical padding into pixels with the screen density: at density 2.0
            // this gives 30 px, and at 1.5 the int cast truncates 22.5 to 22.
            convertView.setPadding(0, (int)(15 * activity.density), 0, (int)(15 * activity.density));
            holder.nameText = (TextView) convertView.findViewById(R.id.locationName);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            // No distance is bound in this list, so the layout's distance view is hidden.
            convertView.findViewById(R.id.distance).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads activity.locations directly, which works only in picker mode.
        holder.nameText.setText(activity.locations.get(position).getLocationName());
        holder.addressText.setText(activity.locations.get(position).getAddr());

        return convertView;
    }

    private View getDeletableView(int i, View view, ViewGroup viewgroup) {
        final MyAdapterViewHolder holder;
        if (view == null) {
            holder = new MyAdapterViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.list_item_textview_del, viewgroup, false);
            holder.titleView = (TextView) view.findViewById(R.id.text);
            ((TextView) holder.titleView).setTextColor(context.getResources().getColor(R.color.text_gray_1));
            holder.subtitleView = (TextView) view.findViewById(R.id.title2);
            holder.subtitleView.setVisibility(View.GONE);
            holder.container = (LinearLayout) view.findViewById(R.id.layout);
            // The container holds the title view as its tag, and the title view holds the row's
            // location, so the click handler reaches the location the row shows now, even after
            // the row is recycled.
            holder.container.setTag(holder.titleView);
            holder.container.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // view here is the row container, which is what showDeleteDialog expects.
                    showDeleteDialog(view);
                }

            });
            view.setTag(holder);
        } else {
            holder = (MyAdapterViewHolder) view.getTag();
        }
        holder.titleView.setText(((ServiceLocationData) serviceActivity.locations.get(i)).getLocationName());
        // Set again on every bind so a recycled row points at its current location.
        holder.titleView.setTag(serviceActivity.locations.get(i));
        return view;
    }

    /**
     * view must be a row container set up in getDeletableView, because the location to delete is
     * read from its tag chain.
     */
    final void showDeleteDialog(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(serviceActivity);
        builder.setIcon(null);
        builder.setTitle("确定删除此维修网点？");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                ServiceLocationData data = (ServiceLocationData) ((TextView) view.getTag()).getTag();
                serviceActivity.locationsChanged = true;
                // remove(Object) drops the first element equal to data, and notifyDataSetChanged
                // then redraws from the shortened list.
                serviceActivity.locations.remove(data);
                notifyDataSetChanged();
            }

        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Only closes the dialog; the list and the locationsChanged flag stay as they
                // were.
                dialog.cancel();
            }

        });
        builder.show();
    }
}
