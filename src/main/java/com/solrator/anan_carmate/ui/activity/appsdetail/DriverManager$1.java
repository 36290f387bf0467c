/*
 * Click handler for the driver section's toggle area: flips the owner's expanded flag, then
 * refreshes the detail visibility and the arrow.
 */
package com.solrator.anan_carmate.ui.activity.appsdetail;

import android.view.View;

class DriverManager$1 implements View.OnClickListener {
    final DriverManager owner;

    DriverManager$1(DriverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.expanded = !owner.expanded;
        owner.updateDetailVisibility();
        owner.updateArrow();
    }
}
