/*
 * Run once by the delayed Handler post in ProgressDialog.initDialog; it lets a touch outside that
 * dialog close it.
 */
package com.solrator.anan_carmate.net;

class ProgressTimeoutRunnable implements Runnable {
    final NetErrorDialog.ProgressDialog progressDialog;

    ProgressTimeoutRunnable(NetErrorDialog.ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        progressDialog.dialog.setCanceledOnTouchOutside(true);
    }
}
