/*
 * List adapter for service items that shows and toggles a selected flag on each item and keeps an
 * optional select-all radio button in step. The items stay in the caller's list and the selection
 * lives on the ServiceItemData objects, so callers read choices back through getItems. A row click
 * goes to ItemClickListener, which flips one item and calls updateSelectAllState; setAllSelected
 * sets every item and redraws.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ServiceItemData;
import com.solrator.anan_carmate.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

public class ServiceCotentAdpter extends BaseAdapter {
    private Context context;
    private List<ServiceItemData> items;


    /**
     * When false, rows get no click listener and never show the check icon.
     */
    private boolean selectable = true;

    private RadioButton selectAllButton;

    public ServiceCotentAdpter(Context context) {
        this.context = context;
    }

    public void setItems(List<ServiceItemData> items) {
        this.items = items;

        if (items != null) {
            // Items are logged as JSON on every non-null set; a null list gives an empty adapter
            // through getCount.
            LogUtil.log(new Gson().toJson(items));
        }
    }

    public List<ServiceItemData> getItems() {
        return items;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        return items != null? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hold holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.qp_select_include_item, null);
            holder = new Hold(this);
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.qp_include_item_text);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.qp_include_item_check_icon);
            // Links the icon to the name view so ItemClickListener can get from the clicked row to
            // its item.
            holder.checkIcon.setTag(holder.nameText);

            if (selectable) {
                // The listener is attached only when a row is first inflated, so a row follows
                // whatever value selectable had at that moment.
                convertView.setOnClickListener(new ItemClickListener(this));
            }


        } else {
            holder = (Hold) convertView.getTag();
        }

        ServiceItemData item = items.get(position);
        // Refreshed on every bind so a recycled row's tag chain points at its current item.
        holder.nameText.setTag(items.get(position));
        holder.nameText.setText(item.getItemName());

        // Hidden first because a recycled row may still show the previous item's check.
        holder.checkIcon.setVisibility(View.INVISIBLE);
        if (selectable) {
            if (item.getSelected()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    final void updateSelectAllState() {
        if (selectAllButton != null) {
            boolean allSelected = true;
            // items must be non-null once a select-all button is set; an empty list counts as all
            // selected and leaves the button checked.
            for (ServiceItemData item : items) {
                if (!item.getSelected()) {
                    allSelected = false;
                }
            }

            selectAllButton.setChecked(allSelected);
        }
    }

    public void setAllSelected(boolean allSelected) {
        if (allSelected) {
            for (ServiceItemData item : items) {
                item.setSelected(true);
            }
        }
        else {
            for (ServiceItemData item : items) {
                item.setSelected(false);
            }
        }
        // Redraws so every visible row's check icon matches; the select-all button itself is not
        // changed here.
        notifyDataSetChanged();
    }

    public void setSelectAllButton(RadioButton selectAllButton) {
        this.selectAllButton = selectAllButton;
    }
}
