/*
 * Opens ApplyCarReasonActivity to edit the remark, passing the current remark text under
 * CONTENT_STRING. The result returns under request code 1003, which onActivityResult writes into
 * tvRemark.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.content.Intent;
import android.view.View;

import com.solrator.anan_carmate.ui.activity.ApplyCarReasonActivity;

class MaintApplyActivity$4 implements View.OnClickListener {
    final MaintApplyActivity activity;

    MaintApplyActivity$4(final MaintApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, ApplyCarReasonActivity.class).setFlags(1003);
        intent.putExtra("CONTENT_STRING", this.activity.tvRemark.getText().toString());
        this.activity.startActivityForResult(intent, 1003);
    }
}
