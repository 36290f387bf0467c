/*
 * Full-screen dialog that lists selectable content items and writes the chosen content into a
 * TextView. The constructor inflates the layout and makes both the close button and the dismiss
 * area close the dialog. showContentList converts the data once, builds a new adapter seeded with
 * the target's current text, shows the dialog and sets the confirm action. getSelectedContent and
 * getSelectedItems both read from the most recent adapter.
 */
package com.solrator.anan_carmate.myviews;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.ContentListDialogAdapter;
import com.solrator.anan_carmate.bean.ContentData;
import com.solrator.anan_carmate.bean.MyContentData;
import com.solrator.anan_carmate.bean.ServiceItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is rebuilt on every showContentList call, but contentList is built only once per
 * dialog instance.
 */
public class MyContentListDialog extends Dialog {
    private Context context;
    private ListView listView;
    private TextView titleView;
    private Button confirmButton;
    ContentListDialogAdapter adapter;
    private List<MyContentData> contentList;
    private View contentView;
    private ImageView closeButton;
    private RelativeLayout dismissArea;


    /** 是否已转换过内容列表 */
    private boolean initialized = false;


    /**
     * The window is given match-parent width and height with zero decor padding so that the dialog
     * fills the screen; touching outside it also cancels it.
     */
    public MyContentListDialog(Context context) {
        super(context, R.style.Festival_NormalDialog);
        Window window = this.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.content_list_dialog, null);
        setContentView(contentView);
        listView = (ListView) findViewById(R.id.content_list);
        titleView = (TextView) findViewById(R.id.content_list_dialog_title);
        confirmButton = (Button) findViewById(R.id.dialog_confirm_button);
        closeButton = (ImageView) findViewById(R.id.close_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dismissArea = (RelativeLayout) findViewById(R.id.dialog_dismiss_area);
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    public void showContentList(List<ContentData> contentDataList, final TextView contentView) {
        // Only the first call's data is converted, and later calls reuse that list even when they
        // are given different data. If the first list is null or empty, contentList stays null for
        // every later call.
        if (!initialized) {
            contentList = convertContents(contentDataList);
            initialized = true;
        }
        // The target's current text is read on each show and handed to the new adapter.
        String text = contentView.getText().toString();
        adapter = new ContentListDialogAdapter(context, contentList,text);

        listView.setAdapter(adapter);
        show();
        // The confirm listener is set again on each show, so it always writes into the TextView
        // from the latest call.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter commits the selection before getSelectedContent reads it for the
                // target text.
                adapter.saveSelection();
                contentView.setText(getSelectedContent());
                dismiss();
            }
        });
    }



    final String getSelectedContent() {
      return   adapter.getSelectedContent();
    }

    /** 转换接口数据为可操作数据 */
    private List<MyContentData> convertContents(List<ContentData> contentDataList) {
        List<MyContentData> contents = null;

        if (contentDataList != null && contentDataList.size() > 0) {
            contents = new ArrayList<MyContentData>();

            for (int i = 0; i < contentDataList.size(); i++) {
                MyContentData myContentData = new MyContentData();
                myContentData.setSelected(false);
                myContentData.setContent(contentDataList.get(i).getContent());
                myContentData.setContentOid(contentDataList.get(i).getContentOid());
                myContentData.setContentType(2);
                contents.add(myContentData);
            }

        }

        return contents;

    }

    /**
     * Returns null until showContentList has created an adapter.
     */
    public List<ServiceItemData> getSelectedItems() {
        return adapter != null ? adapter.getSelectedItems() : null;
    }

}
