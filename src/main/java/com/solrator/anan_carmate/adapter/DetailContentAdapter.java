package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.DetailContentBean;

import java.util.List;

/**
 * The labelled rows of a MyPartView: label, value (or its hint) and an arrow on editable rows. The
 * price row's value is emphasised and the remark row's value may take several lines.
 */
public class DetailContentAdapter extends BaseAdapter {
    private final Context context;
    private List<DetailContentBean> rows;

    public DetailContentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DetailContentBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setContentValueEditable(boolean editable) {
        for (DetailContentBean row : rows) {
            row.setShowArrow(editable);
        }
        notifyDataSetChanged();
    }

    /** Value i goes to row i; extra values are ignored. */
    public void setContentValues(String[] values) {
        for (int i = 0; i < values.length && i < rows.size(); i++) {
            rows.get(i).setContent_value(values[i]);
        }
        notifyDataSetChanged();
    }

    /** Marks the price row and the remark row; -1 marks none. */
    public void setContentValueAt(int priceIndex, int remarkIndex) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setPrice(i == priceIndex);
            rows.get(i).setRemark(i == remarkIndex);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_detail_content, parent, false);
        }
        DetailContentBean row = rows.get(position);
        ((TextView) view.findViewById(R.id.content_text)).setText(row.getContent_text());
        TextView value = (TextView) view.findViewById(R.id.content_value);
        value.setText(row.getContent_value());
        value.setHint(row.getContent_value_hint());
        value.setTextColor(context.getResources().getColor(row.isPrice() ? R.color.custom_orange : R.color.text_default));
        value.setSingleLine(!row.isRemark());
        view.findViewById(R.id.content_arrow).setVisibility(row.isShowArrow() ? View.VISIBLE : View.GONE);
        return view;
    }
}
