/*
 * Wraps an AlertDialog, inflated from a layout, that offers to call a phone number. The
 * constructor builds the dialog once and wires the cancel and call buttons to the two listener
 * classes. show stores the number, puts it in the title and displays the dialog, so it must run
 * before the call button can dial. Pressing call places a direct call only when the CALL_PHONE
 * permission is granted, then closes the dialog.
 */
package com.solrator.anan_carmate.myviews;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrator.anan_carmate.R;

public class CallDialog {
    /**
     * Text placed in front of the number in the dialog title.
     */
    private final String titlePrefix = "呼叫司机：";
    private TextView titleView;
    private TextView cancelButton;
    private TextView callButton;
    private Context context;
    /**
     * Package-visible so the call-button listener can dismiss it directly.
     */
    AlertDialog dialog;
    private String phoneNumber;

    public CallDialog(Context context) {
        this.context = context;
        buildDialog();
    }

    private void buildDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.call_driver_dialog,null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        titleView = (TextView) view.findViewById(R.id.title);
        cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        callButton = (TextView) view.findViewById(R.id.call_button);
        cancelButton.setOnClickListener(new CallDialog$1(this));
        callButton.setOnClickListener(new CallDialog$2(this));
    }

    /**
     * Builds an ACTION_CALL intent from a tel URI. When the permission is missing, nothing
     * happens, yet the caller still closes the dialog. The context must be an Activity for the
     * cast to succeed.
     */
    final void callNumber() {
        Intent intent = new Intent(
                Intent.ACTION_CALL,
                Uri.parse("tel:" + phoneNumber));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).startActivity(intent);
        }
    }

    /**
     * Rewrites the title on every call, so one dialog can be reused for different numbers.
     */
    public void show(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        titleView.setText(titlePrefix + this.phoneNumber);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
