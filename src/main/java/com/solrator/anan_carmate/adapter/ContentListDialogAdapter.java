/*
 * Each content carries two flags. selected is toggled by taps and drawn as the check icon;
 * finalSelected is copied from selected only when saveSelection runs. getSelectedContent and
 * getSelectedItems read only the committed flag, so ticks made after the last saveSelection don't
 * appear in them. The constructor writes selected onto the caller's own objects, changing them in
 * place.
 */
package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.MyContentData;
import com.solrator.anan_carmate.bean.ServiceItemData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multi-select rows of MyContentListDialog: a tap ticks or unticks a content; saveSelection
 * commits the ticks. The contents already written in the target text (joined with ",") start
 * ticked.
 */
public class ContentListDialogAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<MyContentData> contents;

    public ContentListDialogAdapter(Context context, List<MyContentData> contents, String currentText) {
        this.inflater = LayoutInflater.from(context);
        this.contents = contents;
        // Example: "Wash,Wax" ticks the contents whose text equals "Wash" or "Wax"; matching is
        // whole-string, so "Wa" ticks nothing. An empty text splits to [""], which ticks only a
        // content with empty text.
        List<String> chosen = Arrays.asList(currentText.split(","));
        for (MyContentData content : items()) {
            content.setSelected(chosen.contains(content.getContent()));
        }
    }

    private List<MyContentData> items() {
        // A null list acts as empty, so the adapter shows no rows instead of failing.
        return contents != null ? contents : new ArrayList<MyContentData>();
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qp_select_include_item, parent, false);
        }
        final MyContentData content = items().get(position);
        final View check = convertView.findViewById(R.id.qp_include_item_check_icon);
        ((TextView) convertView.findViewById(R.id.qp_include_item_text)).setText(content.getContent());
        check.setVisibility(content.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The listener is set anew on every bind and captures this position's content and check
        // view, so a recycled row toggles the content it now shows. It updates the icon directly,
        // without notifyDataSetChanged.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setSelected(!content.isSelected());
                check.setVisibility(content.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        return convertView;
    }

    public void saveSelection() {
        for (MyContentData content : items()) {
            content.setFinalSelected(content.isSelected());
        }
    }

    /** The committed contents joined with ",". */
    public String getSelectedContent() {
        StringBuilder sb = new StringBuilder();
        for (MyContentData content : items()) {
            if (content.isFinalSelected()) {
                // The comma goes before every item but the first: committed "Wash" and "Wax" give
                // "Wash,Wax", the form the constructor reads back.
                sb.append(sb.length() > 0 ? "," : "").append(content.getContent());
            }
        }
        return sb.toString();
    }

    /** The committed contents as service items (oid and name from the content). */
    public List<ServiceItemData> getSelectedItems() {
        List<ServiceItemData> items = new ArrayList<ServiceItemData>();
        for (MyContentData content : items()) {
            if (content.isFinalSelected()) {
                ServiceItemData item = new ServiceItemData();
                item.setItemOid(content.getContentOid());
                item.setItemName(content.getContent());
                item.setSelected(true);
                items.add(item);
            }
        }
        return items;
    }
}
