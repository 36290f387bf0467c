/*
 * Toggles roadPhotoLayout on each click: when visible it is hidden and fuelPhotoIcon set to
 * icon_triangle_right, and when gone it is shown with icon_triangle_down.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.R;

class TaskResultsActivity$25 implements View.OnClickListener {
    final TaskResultsActivity activity;

    TaskResultsActivity$25(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.roadPhotoLayout.getVisibility() == View.VISIBLE) {
            this.activity.roadPhotoLayout.setVisibility(View.GONE);
            this.activity.fuelPhotoIcon.setImageResource(R.drawable.icon_triangle_right);
        } else if (this.activity.roadPhotoLayout.getVisibility() == View.GONE) {
            this.activity.roadPhotoLayout.setVisibility(View.VISIBLE);
            this.activity.fuelPhotoIcon.setImageResource(R.drawable.icon_triangle_down);
        }
    }
}
