/*
 * Toggles the notice section on each click: a visible noticeLayout is hidden and backIcon set to
 * icon_triangle_right, and a gone one is shown with icon_triangle_down.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;

import com.solrator.anan_carmate.R;

class TaskResultsActivity$24 implements View.OnClickListener {
    final TaskResultsActivity activity;

    TaskResultsActivity$24(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.noticeLayout.getVisibility() == View.VISIBLE) {
            this.activity.noticeLayout.setVisibility(View.GONE);
            this.activity.backIcon.setImageResource(R.drawable.icon_triangle_right);
        } else if (this.activity.noticeLayout.getVisibility() == View.GONE) {
            this.activity.noticeLayout.setVisibility(View.VISIBLE);
            this.activity.backIcon.setImageResource(R.drawable.icon_triangle_down);
        }
    }
}
