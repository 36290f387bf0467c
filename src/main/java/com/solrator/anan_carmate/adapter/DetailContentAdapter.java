/*
 * Keeps one list of DetailContentBean rows. The setters change values or flags on those row
 * objects in place, then call notifyDataSetChanged so getView redraws every row from its bean's
 * current state. The editable switch is one flag for all rows, not one per row.
 */
package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.DetailContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Label/value rows of MyPartView. A price row shows its value in yuan, a remark row wraps its
 * value over several lines; an arrow follows the value when the row shows one.
 */
public class DetailContentAdapter extends BaseAdapter {
    private final Context context;
    private List<DetailContentBean> data = new ArrayList<DetailContentBean>();
    private boolean editable;

    public DetailContentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DetailContentBean> data) {
        // The caller's list is stored as given, so later changes the caller makes to it show on
        // the next redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setContentValueEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /** Value i goes to row i. */
    public void setContentValues(String[] values) {
        // Extra values or extra rows are left alone: 3 values on 5 rows fill rows 0 to 2 and keep
        // rows 3 and 4 as they were.
        for (int i = 0; i < values.length && i < data.size(); i++) {
            data.get(i).setContent_value(values[i]);
        }
        notifyDataSetChanged();
    }

    /** Marks the price row and the remark row; -1 marks none. */
    public void setContentValueAt(int priceIndex, int remarkIndex) {
        // Each call clears all earlier marks. An index outside 0..size-1, such as -1, marks no
        // row.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setPrice(i == priceIndex);
            data.get(i).setRemark(i == remarkIndex);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_content, parent, false);
        }
        DetailContentBean bean = data.get(position);
        TextView value = (TextView) convertView.findViewById(R.id.content_value);
        ((TextView) convertView.findViewById(R.id.content_text)).setText(bean.getContent_text());
        String text = bean.getContent_value();
        // The yuan suffix is added only to a non-empty value, so an empty price row shows its hint
        // rather than a bare suffix.
        value.setText(bean.isPrice() && text != null && text.length() > 0 ? text + "元" : text);
        value.setHint(bean.getContent_value_hint());
        value.setSingleLine(!bean.isRemark());
        value.setEnabled(editable);
        convertView.findViewById(R.id.content_arrow).setVisibility(bean.isShowArrow() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
