/*
 * Toggles riderEmptyLayout on each click: when visible it is hidden and parkPhotoIcon set to
 * icon_triangle_right, and when gone it is shown with icon_triangle_down.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.R;

class TaskResultsActivity$26 implements View.OnClickListener {
    final TaskResultsActivity activity;

    TaskResultsActivity$26(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.riderEmptyLayout.getVisibility() == View.VISIBLE) {
            this.activity.riderEmptyLayout.setVisibility(View.GONE);
            this.activity.parkPhotoIcon.setImageResource(R.drawable.icon_triangle_right);
        } else if (this.activity.riderEmptyLayout.getVisibility() == View.GONE) {
            this.activity.riderEmptyLayout.setVisibility(View.VISIBLE);
            this.activity.parkPhotoIcon.setImageResource(R.drawable.icon_triangle_down);
        }
    }
}
