/*
 * Shows app-wide modal dialogs for network work through static methods, holding one progress
 * dialog and one error dialog in static fields. Every error path builds a fresh ErrorDialog, first
 * dismissing the previous one when the dialogShowing flag says it is up, then wires the confirm
 * button to a listener. That listener either just dismisses or, for a login conflict, redirects to
 * login after stored user info was cleared. The flag is set by ErrorDialog.show and cleared by its
 * dismiss and by ErrorDialogDismissListener.
 */
package com.solrator.anan_carmate.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserSharePreference;

public class NetErrorDialog {
    /**
     * Only the latest progress dialog is kept; showProgress overwrites it, so dismissProgress
     * closes just that one.
     */
    private static ProgressDialog progressDialog;
    private static ErrorDialog errorDialog;
    /**
     * Public and shared with the dismiss listener; it decides whether errorDialog must be closed
     * before a new one replaces it.
     */
    public static boolean dialogShowing = false;

    public static void showProgress(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void showNetworkError(Activity activity) {
        showErrorDialog("网络连接失败", activity);
    }

    public static void showTimeoutError(Activity activity) {
        showErrorDialog("网络连接超时", activity);
    }

    public static void showUserNotFoundError(Activity activity) {
        showErrorDialog("该电话号码对应的用户不存在", activity);
    }

    /**
     * Takes a fixed message from the public wrappers above; the confirm button only closes the
     * dialog.
     */
    private static void showErrorDialog(String message, Context context) {
        if (dialogShowing) {
            errorDialog.dismiss();
        }
        ErrorDialog dialog = new ErrorDialog(context);
        dialog.setMessage(message);
        dialog.confirmButton.setText("确定");
        dialog.confirmButton.setOnClickListener(new DismissClickListener(dialog));
        errorDialog = dialog;
        errorDialog.show();
    }

    public static ErrorDialog getErrorDialog() {
        return errorDialog;
    }

    public static void showLoginConflictDialog(Activity activity) {
        LogUtil.log("Auth Dialog showing" + dialogShowing);

        if (dialogShowing) {
            errorDialog.dismiss();
        }
        // Stored user info is cleared before the dialog appears, so it is gone even if the confirm
        // button is never tapped.
        UserSharePreference prefs = new UserSharePreference(activity);
        prefs.clearUserInfo();
        ErrorDialog dialog = new ErrorDialog(activity);
        dialog.setMessage("该账号已经在另一个设备上登录，请确认");
        dialog.confirmButton.setText("确定");
        dialog.confirmButton.setOnClickListener(new LoginRedirectListener(activity));
        errorDialog = dialog;
        errorDialog.show();
    }

    /**
     * Shows the server's error message text; respData must be non-null because getErrMsg is called
     * while logging.
     */
    public static void showRespErrorDialog(CommonRespData respData, Context context) {
        LogUtil.log("Error Dialog showing" + respData.getErrMsg() + dialogShowing);

        if (dialogShowing) {
            errorDialog.dismiss();
        }
        ErrorDialog dialog = new ErrorDialog(context);
        dialog.setMessage(respData.getErrMsg());
        dialog.confirmButton.setText("确定");
        dialog.confirmButton.setOnClickListener(new RespDismissClickListener(dialog));
        errorDialog = dialog;
        errorDialog.show();
    }

    public static class ErrorDialog {
        public Context context = null;
        public View divider;
        public TextView confirmButton;
        public TextView closeButton;
        public TextView messageText;
        private Dialog dialog;

        public ErrorDialog(Context context) {
            this.context = context;
            initDialog();
            dialog.setOnDismissListener(new ErrorDialogDismissListener(this));
        }

        public void setMessage(String message) {
            messageText.setText(message);
        }

        /**
         * With a null context nothing is built, and show and dismiss then do nothing because both
         * check dialog for null.
         */
        private void initDialog() {
            if (context != null) {
                dialog = new Dialog(context, R.style.ox_dim_dialog);
                dialog.setContentView(R.layout.error_dialog);
                // Neither back nor outside touches close it, leaving the buttons as the only way
                // out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                closeButton = (TextView) dialog.findViewById(R.id.dialog_close);
                messageText = (TextView) dialog.findViewById(R.id.message_label);
                confirmButton = (TextView) dialog.findViewById(R.id.confirm_button);
                divider = dialog.findViewById(R.id.button_divider);
                closeButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                closeButton.setOnClickListener(new ErrorDialogCloseListener(this));
            }
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
                dialogShowing = true;
            }
        }

        /**
         * Only acts while showing, so a second call is harmless; any exception from dismissing is
         * logged and swallowed.
         */
        public void dismiss() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialogShowing = false;
                }
            } catch (Exception e) {
                LogUtil.log(e.toString());
            }
        }
    }

    static class ProgressDialog {
        Dialog dialog;
        private Context context;

        public ProgressDialog(Context context) {
            this.context = context;
            initDialog();
        }

        private void initDialog() {
            dialog = new Dialog(context, R.style.ox_dim_dialog);
            dialog.setContentView(R.layout.progress_dialog);
            // Starts non-cancelable; the delayed runnable below loosens this later.
            dialog.setCancelable(false);

            // after 10 seconds the progress dialog may be closed by touching outside
            new Handler().postDelayed(
                    new ProgressTimeoutRunnable(
                            this), 10000);
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
