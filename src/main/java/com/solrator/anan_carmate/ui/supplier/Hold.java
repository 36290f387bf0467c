/*
 * Per-row view cache for the service item list, holding the name text and check icon.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.widget.ImageView;
import android.widget.TextView;

class Hold {

    final ServiceCotentAdpter adapter;

    Hold(ServiceCotentAdpter adapter) {
        this.adapter = adapter;
    }

    TextView nameText;
    ImageView checkIcon;
}
