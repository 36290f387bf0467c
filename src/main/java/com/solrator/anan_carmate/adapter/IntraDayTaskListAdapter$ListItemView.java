/*
 * Holds the seven views of one task row, looked up once on inflation and kept as the row's tag so
 * recycled rows skip the lookups.
 */
package com.solrator.anan_carmate.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public final class IntraDayTaskListAdapter$ListItemView {
    TextView createTime;
    TextView stateText;
    TextView applierName;
    TextView startTime;
    TextView destination;
    LinearLayout container;
    RoundedImageView avatar;
    final IntraDayTaskListAdapter adapter;

    public IntraDayTaskListAdapter$ListItemView(IntraDayTaskListAdapter adapter) {
        this.adapter = adapter;
    }
}
