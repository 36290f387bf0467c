/*
 * Per-row cache of the name and address views for MyAdapter's picker rows.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.widget.TextView;

class ViewHolder {
    final MyAdapter adapter;

    ViewHolder(MyAdapter adapter) {

        this.adapter = adapter;
    }
    TextView nameText, addressText;
}
