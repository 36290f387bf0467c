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
 * The multi-select rows of MyContentListDialog: a tap ticks or unticks a content; saveSelection
 * makes the ticks final. Contents named in the target's current text ("A,B") start ticked.
 */
public class ContentListDialogAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyContentData> contents;

    public ContentListDialogAdapter(Context context, List<MyContentData> contents, String currentText) {
        this.context = context;
        this.contents = contents;
        List<String> current = Arrays.asList(currentText.split(","));
        if (contents != null) {
            for (MyContentData content : contents) {
                content.setSelected(current.contains(content.getContent()));
                content.setFinalSelected(content.isSelected());
            }
        }
    }

    public void saveSelection() {
        if (contents != null) {
            for (MyContentData content : contents) {
                content.setFinalSelected(content.isSelected());
            }
        }
    }

    /** The final-selected contents joined with ",". */
    public String getSelectedContent() {
        StringBuilder text = new StringBuilder();
        for (ServiceItemData item : getSelectedItems()) {
            if (text.length() > 0) {
                text.append(",");
            }
            text.append(item.getItemName());
        }
        return text.toString();
    }

    public List<ServiceItemData> getSelectedItems() {
        List<ServiceItemData> items = new ArrayList<ServiceItemData>();
        if (contents != null) {
            for (MyContentData content : contents) {
                if (content.isFinalSelected()) {
                    ServiceItemData item = new ServiceItemData();
                    item.setItemOid(content.getContentOid());
                    item.setItemName(content.getContent());
                    item.setSelected(true);
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public int getCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_content_list, parent, false);
        }
        final MyContentData content = contents.get(position);
        ((TextView) view.findViewById(R.id.content_text)).setText(content.getContent());
        final View mark = view.findViewById(R.id.content_arrow);
        mark.setVisibility(content.isSelected() ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setSelected(!content.isSelected());
                mark.setVisibility(content.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        return view;
    }
}
