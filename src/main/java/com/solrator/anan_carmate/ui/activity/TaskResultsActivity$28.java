/*
 * Toggles garageDetailLayout on each click: when visible it is hidden and garagePhotoIcon set to
 * icon_triangle_right, and when gone it is shown with icon_triangle_down.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.R;

class TaskResultsActivity$28 implements View.OnClickListener {
    final TaskResultsActivity activity;

    TaskResultsActivity$28(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.garageDetailLayout.getVisibility() == View.VISIBLE) {
            this.activity.garageDetailLayout.setVisibility(View.GONE);
            this.activity.garagePhotoIcon.setImageResource(R.drawable.icon_triangle_right);
        } else if (this.activity.garageDetailLayout.getVisibility() == View.GONE) {
            this.activity.garageDetailLayout.setVisibility(View.VISIBLE);
            this.activity.garagePhotoIcon.setImageResource(R.drawable.icon_triangle_down);
        }
    }
}
