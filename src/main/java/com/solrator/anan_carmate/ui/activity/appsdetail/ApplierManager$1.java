/*
 * Click handler for the applier section's toggle area: flips the owner's expanded flag, then
 * refreshes the detail visibility and the arrow icon.
 */
package com.solrator.anan_carmate.ui.activity.appsdetail;

import android.view.View;

class ApplierManager$1 implements View.OnClickListener {
    final ApplierManager owner;

    ApplierManager$1(ApplierManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.expanded = !owner.expanded;
        owner.updateDetailVisibility();
        owner.updateArrow();
    }
}
