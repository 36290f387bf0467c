package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.R;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class ActivityPersonalInfo$5 implements View.OnClickListener {
    final ActivityPersonalInfo activity4;

    ActivityPersonalInfo$5(final ActivityPersonalInfo personalInfo) {
        this.activity4 = personalInfo;
    }

    /**
     * Builds a new confirm dialog on each tap and replaces the stored one, so onPause and
     * onDestroy dismiss the latest dialog.
     */
    public void onClick(final View view) {
        final View inflate = LayoutInflater.from(this.activity4).inflate(R.layout.dialog_logout_confirm, null);
        this.activity4.dialog = new AlertDialog.Builder(this.activity4).setView(inflate).create();
        this.activity4.dialog.show();
        this.activity4.cancelButton = (TextView) inflate.findViewById(R.id.tv_logout_cancel);
        this.activity4.logoutButton = (TextView) inflate.findViewById(R.id.tv_logout_confirm);
        this.activity4.logoutButton.setOnClickListener(new ActivityPersonalInfo$5$1(this));
        this.activity4.cancelButton.setOnClickListener(new ActivityPersonalInfo$5$2(this));
    }
}
