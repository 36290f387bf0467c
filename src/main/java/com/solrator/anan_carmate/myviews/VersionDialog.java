/*
 * Shows an update prompt built from the check_update layout and, on confirmation, downloads the
 * new version through UpdateService. The constructor builds the dialog and wires both buttons. The
 * update button first requests storage write permission via RxPermissions and starts the service
 * only if it is granted. Constant.latestVersion must be set before the update button is pressed,
 * because both the forced flag and the download URL are read from it.
 */
package com.solrator.anan_carmate.myviews;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrator.anan_carmate.Constant;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.net.UpdateService;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.functions.Action1;

public class VersionDialog {

    Context context;
    public TextView titleText, cancelButton, updateButton;
    public View contentView;

    private Dialog dialog;

    public VersionDialog(Context c) {
        context = c;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context, R.style.dialog_translucent);
        dialog.setContentView(R.layout.check_update);
        // Back presses and outside taps cannot close it, so only the two buttons, dismiss or
        // destroy hide it.
        dialog.setCancelable(false);

        cancelButton = (TextView) dialog.findViewById(R.id.whether_cancel);
        titleText = (TextView) dialog.findViewById(R.id.title);
        updateButton = (TextView) dialog.findViewById(R.id.check);
        contentView = dialog.findViewById(R.id.content);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadUpdate();
                // For a forced update the dialog stays open after the tap; otherwise it closes
                // while the permission request runs.
                if (!Constant.latestVersion.getForced())
                    dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Afterwards show and dismiss do nothing because the dialog reference is null, so a new
     * VersionDialog is needed to prompt again.
     */
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }
    
    
    final void downloadUpdate(){
        RxPermissions permissions = RxPermissions.getInstance(context);
        permissions.setLogging(true);
        
        // ensure turns the single emitted item into a Boolean that tells whether
        // WRITE_EXTERNAL_STORAGE is granted, asking for it first if needed; the cast below relies
        // on that.
        Observable.just(null).compose(permissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe(
            new Action1<Object>() {
                @Override
                public void call(Object _v){
                    onPermissionResult((Boolean)_v);
                }
                public void onPermissionResult(Boolean granted){
                    if(granted){
                        // The service receives the app name and the download URL as extras, and
                        // the toast tells the user to follow progress in the notification bar.
                        Intent updateIntent = new Intent(context, UpdateService.class);
                        updateIntent.putExtra("Key_App_Name", "安安伴车");
                        updateIntent.putExtra("Key_Down_Url", Constant.latestVersion.getVersUrl());
                        context.startService(updateIntent);

                        Toast.makeText(context, "下载已开始，请在通知栏查看下载进度", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, "没有权限下载,请打开存储权限", Toast.LENGTH_SHORT).show();
                    }
                    
                }
            }
        );
        
    }
}
