/*
 * Backs a list of vehicle applications: each row shows the creation time, a state label coloured
 * by state code, origin and destination, and a button chosen from the row's data. A detail button
 * opens the detail screen, a dial action calls the driver, and a cancel action starts a chain of
 * dialogs. The dialogs are a yes/no confirm, then a picker with two preset reasons and a free-text
 * option, and they end in a network request. The chosen reason travels through the shared
 * cancelReason field. That field is written by the dialog handlers and read by cancelApplication,
 * which on success tells the owning screen through Notify.
 */
package com.solrator.anan_carmate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.bean.VehAppSimData;
import com.solrator.anan_carmate.myviews.CallDialog;
import com.solrator.anan_carmate.myviews.RejectDialog;
import com.solrator.anan_carmate.net.NetErrorDialog.ErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.ui.activity.ApplicationDetailActivity;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.StateUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * List adapter whose rows are recycled through a ViewHolder kept in each row view's tag; context
 * must be an Activity because the network callbacks cast it to one.
 */
public class MyApplicationListAdapter extends BaseAdapter {
    Context context;

    /**
     * Callback to the owning screen, fired only after a cancel request returns through onNext, so
     * the screen can reload the list.
     */
    public interface Notify {
        public void onCancelled();
    }

    /**
     * Text colours read once in the constructor. Highlight is for state codes 3, 8 and 10, dim is
     * for 9, and default is for every other state.
     */
    private int defaultColor, highlightColor, dimColor;
    /**
     * Retrofit service built once per adapter and shared by the detail lookup and the cancel
     * request.
     */
    NetService netService = NetUtil.getRetrofit().create(NetService.class);
    /**
     * Both dialogs are rebuilt on each showCancelDialog call. The listeners there read these
     * fields when clicked, so each dismiss/show acts on the most recently built pair.
     */
    RejectDialog reasonDialog, progressDialog;
    /**
     * Reason handed from the dialogs to cancelApplication; a null or empty value makes
     * cancelApplication send nothing.
     */
    String cancelReason = null;
    Notify notifyListener = null;
    /**
     * Data shown by the list; it stays null until setApplications is called, which getCount,
     * getItem and getView all check.
     */
    private List<VehAppSimData> applications;

    /**
     * Replaces the list reference without copying it and redraws the rows.
     */
    public void setApplications(List<VehAppSimData> list) {
        applications = list;
        notifyDataSetChanged();
    }

    public MyApplicationListAdapter(Context context, Notify listener) {
        this.context = context;
        this.notifyListener = listener;

        Resources resources = context.getResources();
        defaultColor = resources.getColor(R.color.text_default);
        highlightColor = resources.getColor(R.color.text_highlight);
        dimColor = resources.getColor(R.color.text_label);
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero rows, so getView is not asked for any row in either
        // case.
        return (applications != null && applications.size() >= 1 ? applications.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        // Returns null when there is no data; otherwise index i must be inside the list.
        return (applications != null && applications.size() >= 1 ? applications.get(i) : null);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds or reuses a row, fills its text and colour, then sets up exactly one of three action
     * modes for the action button.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        final VehAppSimData data;

        // With no data there are no rows; the method then falls through to return null.
        if (applications != null && applications.size() >= 1) {
            final VehAppSimData bean;
            data = applications.get(i);
            // A recycled view already carries a ViewHolder in its tag from the inflate branch
            // below, so only fresh views need the findViewById lookups.
            if (view != null) {
                itemView = view;
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.fragment_application_list_item, viewGroup, false);
                ViewHolder holder = new ViewHolder();

                holder.timeText = (TextView) itemView.findViewById(R.id.time_text);
                holder.stateText = (TextView) itemView.findViewById(R.id.state_tag);
                holder.origText = (TextView) itemView.findViewById(R.id.issuer_text);
                holder.destText = (TextView) itemView.findViewById(R.id.recipient_text);
                holder.cancelLabel = (TextView) itemView.findViewById(R.id.confirm_tag);

                holder.actionLayout = (RelativeLayout) itemView.findViewById(R.id.action_button);
                holder.actionIcon = (ImageView) itemView.findViewById(R.id.confirm_button);

                holder.detailLayout = (RelativeLayout) itemView.findViewById(R.id.detail_button);
                itemView.setTag(holder);
            }

            LogUtil.log("mList.size = " + applications.size());
            bean = applications.get(i);
            LogUtil.log("bean = "+new Gson().toJson(bean).toString());

            // The holder is read back from the tag for both fresh and recycled views, so the code
            // below never has to know which case it is in.
            ViewHolder holder = (ViewHolder) itemView.getTag();
            holder.timeText.setText(TextDateUtil.formatDate(data.getCreateTimestamp()) + "");
            holder.stateText.setText(StateUtil.getStateName(data.getState()) + "");
            // The null checks come first because getState returns a boxed value, and comparing a
            // null one with == to an int would throw.
            if (data.getState() != null && (data.getState() == 3 || data.getState() == 8 || data.getState() == 10)) {
                holder.stateText.setTextColor(highlightColor);
            } else if (data.getState() != null && data.getState() == 9) {
                holder.stateText.setTextColor(dimColor);
            } else {
                holder.stateText.setTextColor(defaultColor);
            }

            holder.origText.setText(data.getOrig() + "");
            holder.destText.setText(data.getDest() + "");

            // The listener is reassigned on every bind, so a recycled row never keeps the previous
            // item's data captured in the closure.
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen opens only from onNext of the unread-message request. If
                    // that request fails, handleError runs and no navigation happens.
                    netService.getUnreadMsg(UserInfoUtil.getInstance().getUserId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new YvmErrorFunction<SingleValueData>((Activity) context))
                            .subscribe(new YvmSubscriber<SingleValueData>((Activity) context) {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    NetUtil.handleError(e, (Activity) context);
                                }

                                @Override
                                public void onNext(SingleValueData detail) {
                                    super.onNext(detail);
                                    Intent intent = new Intent(context, ApplicationDetailActivity.class);
                                    // The detail screen reads the id from the "appOid" extra as an
                                    // int, taken from the Integer with intValue.
                                    intent.putExtra("appOid", data.getAppOid().intValue());
                                    context.startActivity(intent);
                                }
                            });
                }

            });

            // Dial mode needs a non-empty driver phone and state 5. For example, state 5 with an
            // empty phone falls through to the later branches.
            if (data.getDriverPhone() != null && !data.getDriverPhone().equals("") && data.getState() != null && data.getState() == 5) {
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.cancelLabel.setVisibility(View.GONE);
                holder.actionIcon.setImageResource(R.drawable.phone_dial_hint);
                holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String phone = data.getDriverPhone();
                        new CallDialog(context).show(phone);
                    }
                });
            } else if (data.getState() != null && (data.getState() == 1 || (data.getState() == 2 && !data.getDeptApprove()))) {
                // Cancel mode applies to state 1, or to state 2 while department approval is
                // false. Here the icon is cleared and the cancel text label is shown instead.
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.cancelLabel.setVisibility(View.VISIBLE);
                holder.actionIcon.setImageResource(0);
                holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // First step of cancelling is a yes/no prompt; only the confirm button
                        // moves on to the reason picker, with the row's own appOid.
                        final ErrorDialog dialog = new ErrorDialog(context);
                        dialog.setMessage("确定需要取消用车申请吗?");
                        dialog.confirmButton.setText("确定");
                        dialog.closeButton.setText("取消");
                        dialog.closeButton.setVisibility(View.VISIBLE);
                        dialog.divider.setVisibility(View.VISIBLE);
                        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                showCancelDialog(data.getAppOid());
                            }
                        });
                        dialog.closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else {
                // Both the action layout's visibility and its listener are rewritten for dial and
                // cancel rows. Rows that take neither mode only hide the layout, so it no longer
                // takes taps.
                holder.actionLayout.setVisibility(View.GONE);
            }

            return itemView;
        }
        // Reached only when there is no data, which getCount already reports as zero rows.
        return null;
    }

    /**
     * Builds two dialogs from inflated layouts. The progress dialog offers two preset reason rows
     * and a third row that opens the free-text reason dialog. Each of these paths, once a reason
     * is set, calls cancelApplication.
     */
    private void showCancelDialog(final Integer appOid) {
        final View reasonDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_input_box, null, false);
        final View progressDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_view_process, null, false);
        // Closing the picker drops the whole cancel flow; nothing is sent.
        progressDialogView.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
            }
        });
        // Closing the free-text dialog returns to the picker rather than ending the flow.
        reasonDialogView.findViewById(R.id.input_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonDialog.dismiss();
                progressDialog.show();
            }
        });
        ((TextView) reasonDialogView.findViewById(R.id.dialog_title)).setText("取消理由");

        final Button confirmButton = (Button) progressDialogView.findViewById(R.id.confirm_buttom);
        // Confirm starts disabled and greyed out. Only a tap on the first or second preset row
        // enables it, which also sets cancelReason.
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(context.getResources().getColor(R.color.text_disabled));
        final RelativeLayout firstLayout = (RelativeLayout) progressDialogView.findViewById(R.id.text_line_1);
        final RelativeLayout secondLayout = (RelativeLayout) progressDialogView.findViewById(R.id.text_line_2);
        final RelativeLayout thirdLayout = (RelativeLayout) progressDialogView.findViewById(R.id.text_line_3);
        final TextView firstText = (TextView) progressDialogView.findViewById(R.id.dialog_text_1);
        final TextView secondText = (TextView) progressDialogView.findViewById(R.id.dialog_text_2);
        final ImageView firstImage = (ImageView) progressDialogView.findViewById(R.id.text_image_1);
        final ImageView secondImage = (ImageView) progressDialogView.findViewById(R.id.text_image_2);

        final Button reasonButton = (Button) reasonDialogView.findViewById(R.id.input_button);
        final EditText reasonText = (EditText) reasonDialogView.findViewById(R.id.input_content);
        // Free-text reasons are capped at 16 characters by the input filter.
        reasonText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        reasonText.setHint("请输入取消理由……");
        RxView.clicks(reasonButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The typed text is trimmed. A blank entry becomes an empty string, which
                // cancelApplication treats as no reason and so sends no request.
                cancelReason = reasonText.getText().toString().trim();
                //调用取消接口
                reasonDialog.dismiss();
                cancelApplication(appOid);
            }
        });
        ViewUtil.bindEditText(reasonText, reasonButton, context.getResources().getColor(R.color.colorPrimary),
                context.getResources().getColor(R.color.text_disabled));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
                //调用取消接口
                cancelApplication(appOid);
            }
        });
        // Both dialogs are built before any listener here can fire, because the dialog fields are
        // read only at click time and the first show is the last step below.
        reasonDialog = new RejectDialog(context, R.style.dialog, reasonDialogView);
        progressDialog = new RejectDialog(context, R.style.dialog, progressDialogView);
        // The two preset rows act as a single choice: selecting one highlights it, hides the
        // other's check image, enables confirm and overwrites cancelReason with that row's fixed
        // text.
        firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstText.setTextColor(context.getResources().getColor(R.color.text_emphasized));
                firstImage.setVisibility(View.VISIBLE);
                secondText.setTextColor(context.getResources().getColor(R.color.text_label));
                secondImage.setVisibility(View.GONE);
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                cancelReason = "内容填写错误";
            }
        });
        secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstText.setTextColor(context.getResources().getColor(R.color.text_label));
                secondText.setTextColor(context.getResources().getColor(R.color.text_emphasized));
                firstImage.setVisibility(View.GONE);
                secondImage.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                cancelReason = "取消行程";
            }
        });
        // The third row swaps the picker for the free-text dialog; that dialog's own button then
        // sends the request directly.
        thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
                reasonDialog.show();
            }
        });
        progressDialog.show();
    }

    /**
     * Sends the cancel request for appOid, wrapping cancelReason in a SingleValueData with valType
     * "String". It runs on the IO thread, and results arrive on the main thread after the
     * error-mapping step.
     */
    final void cancelApplication(final Integer appOid) {
        // With a null or empty reason the method returns without a request, and the listener is
        // not notified.
        if (cancelReason != null && !cancelReason.isEmpty()) {
            LogUtil.log("得到原因" + cancelReason);
            SingleValueData reason = new SingleValueData();
            reason.setValType("String");
            reason.setVal(cancelReason);
            netService.cancelApplyCar(appOid, reason)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<CommonRespData>((Activity) context))
                    .subscribe(new YvmSubscriber<CommonRespData>((Activity) context) {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            NetUtil.handleError(e,(Activity) context);
                        }

                        @Override
                        public void onNext(CommonRespData dataDriverPhone) {
                            //调用成功
                            super.onNext(dataDriverPhone);
                            LogUtil.log("取消行程请求成功" + dataDriverPhone.toString());
                            // The owner hears of a cancel only here, after a successful response;
                            // on failure only handleError runs.
                            notifyListener.onCancelled();
                        }
                    });
        }
    }

    /**
     * Caches the row's child views so binding a recycled row skips the findViewById calls.
     */
    class ViewHolder {
        TextView timeText;
        TextView stateText;
        TextView origText;
        TextView destText;
        TextView cancelLabel;

        RelativeLayout actionLayout;
        ImageView actionIcon;
        RelativeLayout detailLayout;
    }
}
