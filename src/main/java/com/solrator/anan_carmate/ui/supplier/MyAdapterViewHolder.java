/*
 * Holds one list row's container, title and subtitle views together with the MyAdapter passed at
 * construction.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.widget.LinearLayout;
import android.widget.TextView;

class MyAdapterViewHolder {

	final MyAdapter		adapter;
	LinearLayout		container;
	TextView			subtitleView;
	TextView			titleView;

	MyAdapterViewHolder(MyAdapter myadapter) {
		adapter = myadapter;
	}
}
