/*
 * Opens the logout confirmation dialog when the exit row is clicked. It inflates the dialog layout
 * and wires the confirm and cancel buttons to the listeners in $5$1 and $5$2.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.R;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class ActivityPersonalInfo$5 implements View.OnClickListener {
    final ActivityPersonalInfo activity;

    ActivityPersonalInfo$5(final ActivityPersonalInfo personalInfo) {
        this.activity = personalInfo;
    }

    public void onClick(final View view) {
        final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.dialog_logout_confirm, null);
        // The dialog is stored on the activity so that the cancel listener, onPause and onDestroy
        // can dismiss it. Each click builds a new dialog and replaces the stored reference.
        this.activity.dialog = new AlertDialog.Builder(this.activity).setView(inflate).create();
        this.activity.dialog.show();
        // Both buttons come from this dialog's inflated layout and are kept on the activity next
        // to the dialog.
        this.activity.cancelButton = (TextView) inflate.findViewById(R.id.tv_logout_cancel);
        this.activity.logoutButton = (TextView) inflate.findViewById(R.id.tv_logout_confirm);
        this.activity.logoutButton.setOnClickListener(new ActivityPersonalInfo$5$1(this));
        this.activity.cancelButton.setOnClickListener(new ActivityPersonalInfo$5$2(this));
    }
}
