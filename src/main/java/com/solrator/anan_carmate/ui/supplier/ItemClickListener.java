/*
 * Toggles one service item's selection when its row is clicked, shows the new state through the
 * check icon, then re-syncs the adapter's select-all button.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ServiceItemData;

class ItemClickListener implements View.OnClickListener {
    final ServiceCotentAdpter adapter;

    ItemClickListener(ServiceCotentAdpter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        View checkIcon = v.findViewById(R.id.qp_include_item_check_icon);
        // The item is reached through two tags set in getView: the icon's tag is the name
        // TextView, and that view's tag is the row's current item.
        ServiceItemData item = (ServiceItemData) ((TextView) checkIcon.getTag()).getTag();
        if (item.getSelected()) {
            item.setSelected(false);
            checkIcon.setVisibility(View.INVISIBLE);
        }
        else {
            item.setSelected(true);
            checkIcon.setVisibility(View.VISIBLE);
        }

        adapter.updateSelectAllState();
    }
}
