/*
 * Click handler for the car section's toggle area: flips the owner's expanded flag, then updates
 * the detail visibility and then the arrow.
 */
package com.solrator.anan_carmate.ui.activity.appsdetail;

import android.view.View;

class CarManager$1 implements View.OnClickListener {
    final CarManager owner;

    CarManager$1(CarManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.expanded = !owner.expanded;
        owner.updateDetailVisibility();
        owner.updateArrow();
    }
}
