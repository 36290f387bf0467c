/*
 * Toggles otherDetailLayout on each click: when visible it is hidden and otherPhotoIcon set to
 * icon_triangle_right, and when gone it is shown with icon_triangle_down.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.R;

class TaskResultsActivity$27 implements View.OnClickListener {
    final TaskResultsActivity activity;

    TaskResultsActivity$27(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.otherDetailLayout.getVisibility() == View.VISIBLE) {
            this.activity.otherDetailLayout.setVisibility(View.GONE);
            this.activity.otherPhotoIcon.setImageResource(R.drawable.icon_triangle_right);
        } else if (this.activity.otherDetailLayout.getVisibility() == View.GONE) {
            this.activity.otherDetailLayout.setVisibility(View.VISIBLE);
            this.activity.otherPhotoIcon.setImageResource(R.drawable.icon_triangle_down);
        }
    }
}
