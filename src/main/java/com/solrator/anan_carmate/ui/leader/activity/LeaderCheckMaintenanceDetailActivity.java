/*
 * Shows one maintenance approval task, fetched by the id in the launching intent, and lets a
 * leader approve or reject it. The task request's result sets the data-bound layout, fills two
 * thumbnail strips that open PhotoActivity at the clicked photo, and wires approval. Only then are
 * reject reasons requested, and setupRejectReasons turns them into a reason-list dialog and a
 * free-text dialog. Every decision goes through submitActionWithReason to submitMaintAction, which
 * posts the action for the task's application and closes the screen on success. selectedReason is
 * shared state: preselection, row clicks and free-text submits write it, and the list dialog's
 * submit button reads it.
 */
package com.solrator.anan_carmate.ui.leader.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ContentData;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.MaintRewTaskData;
import com.solrator.anan_carmate.bean.RewActionData;
import com.solrator.anan_carmate.bean.ServiceItemData;
import com.solrator.anan_carmate.databinding.ActivityLeaderCheckMaintenanceDetailBinding;
import com.solrator.anan_carmate.myviews.RejectDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.ui.activity.PhotoActivity;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LeaderCheckMaintenanceDetailActivity extends Activity {
    @Bind(R.id.im_service_content_view_cancel)
    ImageView cancelImage;
    @Bind(R.id.textView1)
    TextView statusText;
    @Bind(R.id.image_1)
    ImageView statusImage;
    @Bind(R.id.layout_1)
    RelativeLayout firstLayout;

    /**
     * Null until the reasons request returns. setupRejectReasons reads its size, so it may only
     * run after this is assigned.
     */
    List<ContentData> rejectReasons;
    /**
     * Filled by setupReasonSelection with one entry per reason row, the "other" row included. A
     * click can then reset the highlight of every row before marking one.
     */
    List<TextView> reasonTextViews = new ArrayList<>(4);
    List<ImageView> reasonImageViews = new ArrayList<>(4);
    //选择的理由
    String selectedReason = "配车违规";

    ActivityLeaderCheckMaintenanceDetailBinding binding;
    NetService netService;
    /**
     * Holds the loaded task; rewAction is replaced by a new object on each submit.
     */
    MaintRewTaskData maintTask;
    RewActionData rewAction;
    /**
     * Created in setupRejectReasons, which runs before the reject button is wired, so the button's
     * handler can set its filter.
     */
    EditText reasonInput;

    Button submitButton;
    LinearLayout reasonContainer;
    /**
     * reasonDialog wraps the free-text input and otherReasonDialog wraps the reason list. Both
     * exist only if at least one reason arrived.
     */
    RejectDialog reasonDialog;
    RejectDialog otherReasonDialog;

    /**
     * Loads the task by the "TASK_ID" extra, then the reject reasons. The approve action is wired
     * once the task loads, the reject action only after the reasons load too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The approve dialog's views are inflated before any data arrives and kept in the fields
        // declared at the end of the class.
        View dialogView = getLayoutInflater().inflate(R.layout.leader_check_maintenancen_dialog, null, false);
        titleText = (TextView) dialogView.findViewById(R.id.lcm_title);
        closeImage = (ImageView) dialogView.findViewById(R.id.lcm_ui_close);
        photoImage = (ImageView) dialogView.findViewById(R.id.lcm_ui_im_upload_photo);
        photoLayout = (RelativeLayout) dialogView.findViewById(R.id.lcm_ui_rl_photo);
        quotationLayout = (RelativeLayout) dialogView.findViewById(R.id.lcm_ui_rl_quotation);
        approveButton = (Button) dialogView.findViewById(R.id.lcm_button);
        amountText = (TextView) dialogView.findViewById(R.id.lcm_ui_tv_amount);
        noteText = (TextView) dialogView.findViewById(R.id.lcm_textView4);
        approveDialog = new RejectDialog(this, R.style.mmdialog, dialogView);

        netService = NetUtil.getRetrofit().create(NetService.class);
        // With no TASK_ID extra this is null and is passed to the request as is.
        String taskId = getIntent().getStringExtra("TASK_ID");
        // Because observeOn comes before map, the YvmErrorFunction step as well as the subscriber
        // run on the main thread, which is what lets onNext touch views.
        netService.getLeaderCheckMaintTaskDetail(taskId)
                //在io线程获取数据
                .subscribeOn(Schedulers.io())
                //在主线程处理返回数据
                .observeOn(AndroidSchedulers.mainThread())
                //错误处理方法
                .map(new YvmErrorFunction<MaintRewTaskData>(this))
                //结果处理方法以及错误回调
                .subscribe(new YvmSubscriber<MaintRewTaskData>(this) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, LeaderCheckMaintenanceDetailActivity.this);
                    }

                    @Override
                    public void onNext(MaintRewTaskData maintRewTaskData) {
                        super.onNext(maintRewTaskData);
                        //将返回的数据进行绑定
                        maintTask = maintRewTaskData;
                        // The content view is set only here, so binding stays null until the task
                        // arrives. submitMaintAction reads binding, but it is only reachable
                        // through buttons in this layout.
                        binding = DataBindingUtil.setContentView(LeaderCheckMaintenanceDetailActivity.this,
                                R.layout.activity_leader_check_maintenance_detail);
                        binding.setMaintRewTaskData(maintRewTaskData);
                        binding.expandableFirst.setDate(maintRewTaskData);
                        binding.expandableSecond.setDate(maintRewTaskData);
                        // Tapping the status image closes the screen without any decision.
                        binding.imageStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LeaderCheckMaintenanceDetailActivity.this.finish();
                            }
                        });

                        //绑定两个可展开布局
                        ViewUtil.bindExpandableLayouts(binding.expandableFirst, binding.expandableSecond);
                        // Both sections start expanded so the thumbnail strips are visible.
                        binding.expandableFirst.show();
                        binding.expandableSecond.show();
                        // Each expandable's content layout must contain a view with id grp; the
                        // thumbnails are appended to it.
                        final ViewGroup veFirstGrp = (ViewGroup) binding.expandableFirst.getContentLayout().findViewById(R.id.grp);
                        final ViewGroup veSecondGrp = (ViewGroup) binding.expandableSecond.getContentLayout().findViewById(R.id.grp);
                        final ArrayList<String> arrFirstList = new ArrayList<>(5);
                        final ArrayList<String> arrSecondList = new ArrayList<>(5);
                        //图片列表
                        for (ImgData data : binding.getMaintRewTaskData().getMaintApp().getVehiclePhotos()) {
                            arrFirstList.add(data.getUrl());
                            final View clickedView = getLayoutInflater().inflate(R.layout.item_imageview, null);
                            // The tag is the list size after adding, so it is the 1-based
                            // position. The third photo gets tag 3, and its click sends
                            // CLICK_POSITION 2.
                            clickedView.setTag(arrFirstList.size());
                            ImageView iv = (ImageView) clickedView.findViewById(R.id.imageView_g);
                            veFirstGrp.addView(clickedView);
                            ImageLoader.getInstance().displayImage(data.getUrl(), iv);
                            RxView.clicks(clickedView).subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    Intent intent = new Intent(LeaderCheckMaintenanceDetailActivity.this, PhotoActivity.class);
                                    //传递list当中的点击位置
                                    intent.putExtra("CLICK_POSITION", (Integer) (clickedView.getTag()) - 1);
                                    // Clicks only happen after the loop has finished, so the list
                                    // passed holds every photo URL, not just those up to this one.
                                    intent.putStringArrayListExtra("BUNDLE_DATE", arrFirstList);
                                    intent.putExtra("IS_PREVIEW_MODEL", true);
                                    startActivity(intent);
                                }
                            });
                        }
                        //报价列表
                        for (ImgData data : binding.getMaintRewTaskData().getMaintApp().getQuotTask().getQuotationPhotos()) {
                            arrSecondList.add(data.getUrl());
                            final View clickedView = getLayoutInflater().inflate(R.layout.item_imageview, null);
                            clickedView.setTag(arrSecondList.size());
                            ImageView iv = (ImageView) clickedView.findViewById(R.id.imageView_g);
                            veSecondGrp.addView(clickedView);
                            ImageLoader.getInstance().displayImage(data.getUrl(), iv);
                            RxView.clicks(clickedView).subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    Intent intent = new Intent(LeaderCheckMaintenanceDetailActivity.this, PhotoActivity.class);
                                    intent.putExtra("CLICK_POSITION", (Integer) (clickedView.getTag()) - 1);
                                    intent.putStringArrayListExtra("BUNDLE_DATE", arrSecondList);
                                    intent.putExtra("IS_PREVIEW_MODEL", true);
                                    startActivity(intent);
                                }
                            });
                        }
                        //绑定“审批通过”按钮点击事件
                        RxView.clicks(binding.buttonFirst).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                submitSimpleAction("Approve");
                            }
                        });
                        //配置拒绝理由
                        netService.getContentDatas(4)
                                //在io线程获取数据
                                .subscribeOn(Schedulers.io())
                                //在主线程处理返回数据
                                .observeOn(AndroidSchedulers.mainThread())
                                //错误处理方法
                                .map(new YvmErrorFunction<List<ContentData>>(LeaderCheckMaintenanceDetailActivity.this))
                                //结果处理方法以及错误回调
                                .subscribe(new Subscriber<List<ContentData>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        NetUtil.handleError(e, LeaderCheckMaintenanceDetailActivity.this);
                                    }

                                    @Override
                                    public void onNext(List<ContentData> contentDatas) {
                                        // Stored before the empty check, so an empty list is kept
                                        // too.
                                        rejectReasons = contentDatas;
                                        // With no reasons, the toast is shown and the reject
                                        // action is never wired.
                                        if (contentDatas == null || contentDatas.size() == 0) {
                                            //没有配置拒绝理由
                                            Toast.makeText(LeaderCheckMaintenanceDetailActivity.this, "没有配置拒绝理由," +
                                                    "请联系管理员", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Preselects the first reason to match the first row,
                                        // which setupRejectReasons highlights. Submitting the list
                                        // dialog without clicking a row then rejects with this
                                        // reason.
                                        selectedReason = contentDatas.get(0).getContent();
                                        // Must follow the assignment to rejectReasons above, which
                                        // it reads.
                                        setupRejectReasons();
                                        //绑定“审批拒绝”按钮点击事件
                                        RxView.clicks(binding.buttonSecond).subscribe(new Action1<Void>() {
                                            @Override
                                            public void call(Void aVoid) {
                                                //max length limit to 50
                                                reasonInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                                                otherReasonDialog.show();
                                            }
                                        });
                                    }
                                });
                    }
                });

    }

    /**
     * Builds a new RewActionData from the current user id, the action, the reason and the comment.
     * It posts this for the application id read from binding. Only errCode 0 shows a toast and
     * finishes the activity; any other code leaves the screen open, and this method does nothing
     * further.
     */
    private void submitMaintAction(String action, String reason, String comment) {
        rewAction = new RewActionData();
        rewAction.setUserOid(UserInfoUtil.getInstance().getUserId());
        rewAction.setAction(action);
        rewAction.setReason(reason);
        rewAction.setComment(comment);
        //发送维修审批请求
        netService.leaderDoMaintAction(binding.getMaintRewTaskData().getMaintApp().getAppOid(), rewAction)
                //在io线程获取数据
                .subscribeOn(Schedulers.io())
                //在主线程处理返回数据
                .observeOn(AndroidSchedulers.mainThread())
                //错误处理方法
                .map(new YvmErrorFunction<CommonRespData>(LeaderCheckMaintenanceDetailActivity.this))
                //结果处理方法以及错误回调
                .subscribe(new YvmSubscriber<CommonRespData>(LeaderCheckMaintenanceDetailActivity.this) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        NetUtil.handleError(e, LeaderCheckMaintenanceDetailActivity.this);
                    }

                    @Override
                    public void onNext(CommonRespData commonRespData) {
                        super.onNext(commonRespData);
                        LogUtil.d("request sucess");//获取成功
                        if (commonRespData.errCode == 0) {//错误码为0表示审批成功
                            Toast.makeText(LeaderCheckMaintenanceDetailActivity.this, "审批成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     * Always sends an empty comment; the reason may be empty, as it is for approval.
     */
    final void submitActionWithReason(String action, String reason) {
        submitMaintAction(action, reason, "");
    }

    private void submitSimpleAction(String action) {
        submitActionWithReason(action, "");
    }

    /**
     * Builds two dialogs. One lists every reason plus an "other" row and a submit button; the
     * other holds a free-text field with its own button. Handlers on each dialog move between the
     * two and submit "Reject".
     */
    final void setupRejectReasons() {
        List<View> itemViews = new ArrayList<>(5);
        View otherReasonView = getLayoutInflater().inflate(R.layout.other_reasons, null, false);
        reasonContainer = (LinearLayout) otherReasonView.findViewById(R.id.or_ll_content);
        submitButton = (Button) otherReasonView.findViewById(R.id.or_button);
        // The list dialog's close icon only dismisses it; nothing is submitted.
        otherReasonView.findViewById(R.id.im_service_content_view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherReasonDialog.dismiss();
            }
        });
        View singleReasonView = getLayoutInflater().inflate(R.layout.single_reason, null, false);
        Button button = (Button) singleReasonView.findViewById(R.id.sr_button);
        reasonInput = (EditText) singleReasonView.findViewById(R.id.sr_reason);
        // The free-text button stores the typed text as selectedReason, rejects with that same
        // text, and closes the free-text dialog.
        RxView.clicks(button).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                selectedReason = reasonInput.getText().toString();
                submitActionWithReason("Reject", reasonInput.getText().toString());
                reasonDialog.dismiss();
            }
        });
        // These two colors are the same pair that setupReasonSelection gives the list submit
        // button when it is enabled and when it is disabled.
        ViewUtil.bindEditText(reasonInput, button,
                getResources().getColor(R.color.bright_orange),
                getResources().getColor(R.color.SelectColor));
        // Rejects with the current selectedReason, which is either the first reason or the last
        // row clicked.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitActionWithReason("Reject", selectedReason);
                otherReasonDialog.dismiss();
            }
        });
        // Closing the free-text dialog goes back to the reason list instead of leaving both
        // closed.
        singleReasonView.findViewById(R.id.sr_lcm_ui_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
                otherReasonDialog.show();
            }
        });
        //配置原因列表
        if (rejectReasons.size() != 0) {
            for (int i = 0; i < rejectReasons.size(); i++) {
                View itemView = getLayoutInflater().inflate(R.layout.item_coververflow, null, false);
                TextView itemContent = (TextView) itemView.findViewById(R.id.textView1);
                ImageView ig = (ImageView) itemView.findViewById(R.id.image_1);
                // Only the first row starts highlighted, which matches the preselected
                // selectedReason.
                if (i == 0) {
                    itemContent.setTextColor(getResources().getColor(R.color.selected_reason));
                    ig.setVisibility(View.VISIBLE);
                }
                itemContent.setText(rejectReasons.get(i).getContent());
                //给tag赋值，从1开始
                itemView.setTag(i + 1);
                itemViews.add(itemView);
                reasonContainer.addView(itemView);
            }
            // The "other" row is appended after all reasons, so it is always last. It shows its
            // image_2 icon instead of a selection mark.
            View itemView = getLayoutInflater().inflate(R.layout.item_coververflow, null, false);
            itemView.setTag("other");
            TextView itemContent = (TextView) itemView.findViewById(R.id.textView1);
            itemContent.setText("其他");
            ImageView ig = (ImageView) itemView.findViewById(R.id.image_2);
            ig.setVisibility(View.VISIBLE);
            itemViews.add(itemView);
            reasonContainer.addView(itemView);
            // The dialogs are built only after every row has been added to the list container.
            reasonDialog = new RejectDialog(this, R.style.mmdialog, singleReasonView);
            otherReasonDialog = new RejectDialog(this, R.style.mmdialog, otherReasonView);
            setupReasonSelection(itemViews);
        }
    }

    //为每个原因项绑定选中事件
    private void setupReasonSelection(List<View> reasons) {
        // Assumes each row's first child is its TextView and its second child its ImageView. These
        // go into the shared lists that every click resets.
        for (View v : reasons) {
            ViewGroup group = (ViewGroup) v;
            TextView text = (TextView) group.getChildAt(0);
            reasonTextViews.add(text);
            ImageView image = (ImageView) group.getChildAt(1);
            reasonImageViews.add(image);
        }
        for (final View v : reasons) {
            final ViewGroup group = (ViewGroup) v;
            RxView.clicks(v).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Each click first resets every row to lavender text and a hidden icon, then
                    // marks the clicked row.
                    for (TextView text : reasonTextViews) {
                        text.setTextColor(getResources().getColor(R.color.lavender));
                    }
                    for (ImageView img : reasonImageViews) {
                        img.setVisibility(View.GONE);
                    }
                    // Picking "other" switches to the free-text dialog, clears selectedReason and
                    // disables the list submit button. Returning through the close icon then
                    // leaves no reason chosen until another row is clicked.
                    if ("other".equals(group.getTag())) {
                        //如果为其它项
                        otherReasonDialog.dismiss();
                        reasonDialog.show();
                        selectedReason = "";
                        submitButton.setEnabled(false);
                        submitButton.setTextColor(getResources().getColor(R.color.SelectColor));
                    } else {
                        // For a normal row, its text becomes selectedReason and the submit button
                        // is enabled again. Clicking A then B leaves only B highlighted and
                        // selected.
                        TextView text = (TextView) group.getChildAt(0);
                        text.setTextColor(getResources().getColor(R.color.selected_reason));
                        ImageView image = (ImageView) group.getChildAt(1);
                        image.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(true);
                        submitButton.setTextColor(getResources().getColor(R.color.bright_orange));
                        selectedReason = text.getText().toString();
                    }
                }
            });
        }
    }

    /**
     * Joins the names of selected items with commas and no spaces. A null list, or one with
     * nothing selected, gives "". For A selected, B not and C selected it returns "A,C".
     */
    public static String getSelectedItemNames(List<ServiceItemData> list) {
        String itemNames = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSelected()) {
                    if (itemNames.equals("")) {
                        itemNames += list.get(i).getItemName();
                    } else {
                        itemNames += ",";
                        itemNames += list.get(i).getItemName();
                    }
                }
            }
        }
        return itemNames;
    }

    /**
     * Built in onCreate around the inflated approval dialog layout, whose looked-up views fill the
     * fields below.
     */
    private RejectDialog approveDialog;

    TextView titleText;
    ImageView closeImage;
    RelativeLayout photoLayout;
    ImageView photoImage;
    RelativeLayout quotationLayout;
    Button approveButton;
    TextView amountText;
    TextView noteText;
}
