/*
 * Shows the signed-in user's profile page: avatar, name, role label, app version with a
 * new-version badge, and, for suppliers, an open/closed working-state toggle. onCreateView binds
 * the views first, then builds the version dialog and the network service, installs the
 * main-thread handler, fills the page from the cached login data through setupUserRole, and
 * finally wires the click listeners. Each onResume fetches the user detail again; the result is
 * stored in userData and reaches the views only through handler message 1. Every network call runs
 * on an io thread and delivers to the main thread. onDestroyView cancels the two stored
 * subscriptions, drops any pending message 1, and then unbinds the views.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.Constant;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.QulifActionData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.bean.UserData;
import com.solrator.anan_carmate.bean.VersionData;
import com.solrator.anan_carmate.net.NetErrorDialog.ErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.ui.activity.AboutRegulationsActivity;
import com.solrator.anan_carmate.ui.activity.ActivityPersonalInfo;
import com.solrator.anan_carmate.ui.activity.ActivitySupplierList;
import com.solrator.anan_carmate.ui.activity.LoginActivity;
import com.solrator.anan_carmate.ui.activity.NoticeSettings;
import com.solrator.anan_carmate.utils.DataCleanUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人主页
 */
public class FragmentMine extends Fragment {

    /**
     * Every bound field is filled by ButterKnife.bind in onCreateView and set to null by unbind,
     * so it can only be used between those two calls.
     */
    @Bind(R.id.rl_supplier_authentication)
    RelativeLayout supplierAuthenticationLayout;
    @Bind(R.id.gray_zone_supplier_authentication)
    LinearLayout grayZoneSupplierAuthenticationLayout;//灰色区域
    @Bind(R.id.iv_is_working)
    ImageView workingStateSwitch;//工作状态开关
    @Bind(R.id.rl_to_personal_info)
    RelativeLayout personalInfoLayout;//个人信息
    @Bind(R.id.rl_mine_about)
    RelativeLayout aboutLayout;//关于法规
    @Bind(R.id.rl_version_update)
    RelativeLayout versionUpdateLayout;//版本更新
    @Bind(R.id.rl_message_notice)
    RelativeLayout messageNoticeLayout;//消息通知
    @Bind(R.id.fragment_mine_tv_name)
    TextView nameText;//用户名
    @Bind(R.id.fragment_mine_tv_status)
    TextView statusText;//用户状态
    @Bind(R.id.fragment_working_state)
    ImageView workingStateIcon;//工作状态标志
    @Bind(R.id.rl_is_open)
    RelativeLayout openLayout;//工作状态
    @Bind(R.id.fragment_homepage_pit_id)
    ImageView avatarImage;//头像
    @Bind(R.id.versionName)
    TextView versionNameText;//版本名称
    @Bind(R.id.isNewVersionImage)
    ImageView newVersionImage;//新版本标志
    @Bind(R.id.rl_clear_cookies)
    RelativeLayout clearCookiesLayout;//清理缓存
    @Bind(R.id.upLayout)
    RelativeLayout upLayout;//点击进入个人信息
    /**
     * Last value delivered by loadSupplierServiceState; it stays null for anyone who is not a
     * supplier.
     */
    SingleValueData supplierServiceState;
    /**
     * Written only by loadUserDetail before it posts message 1. updateUserView reads it without a
     * null check, so that order must be kept.
     */
    UserData userData;

    /**
     * Created in onCreateView with the no-argument constructor, so it runs messages on the main
     * thread that created it.
     */
    Handler handler;
    /**
     * Replaced with a fresh object on each setWorkingState call.
     */
    private QulifActionData actionRequest;
    /**
     * Set only when the supplier state arrives with valType "Boolean". Boolean.parseBoolean gives
     * true only for "true" in any letter case.
     */
    boolean supplierActive = false;//商家是否营业
    private NetService netService;//网络服务
    VersionDialog versionDialog;//版本更新对话框
    /**
     * Both subscriptions are kept so that onDestroyView can cancel these requests.
     */
    private Subscription supplierStateSubscription;
    private Subscription userDetailSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, container, false);
        // Must run before setupUserRole and setClickListeners, which both use the bound fields.
        ButterKnife.bind(this, view);
        // A dialog left from an earlier view creation is destroyed before it is replaced.
        if (versionDialog != null) {
            versionDialog.destroy();
        }
        versionDialog = new VersionDialog(getActivity());
        // netService must exist before setupUserRole, which issues the version request.
        netService = NetUtil.getRetrofit().create(NetService.class);//网络服务
        initHandler();
        setupUserRole();
        setClickListeners();
        return view;
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1 is acted on; any other what value is ignored.
                switch (msg.what) {
                    case 1:
                        updateUserView();
                        break;
                }
            }
        };
    }


    /**
     * Runs only from message 1, after loadUserDetail has stored userData. A null or empty avatar
     * URL leaves the current image in place, while the alias is always written.
     */
    final void updateUserView() {
        String url = userData.getAvator();
        if (url != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, avatarImage);
        }
        String name = userData.getAlias();
        nameText.setText(name);

    }

    /**
     * 请求开业/停业服务
     *
     * @param state active开业，deactive停业
     */
    final void setWorkingState(final String state) {
        // The request carries the current user id and the action string, and the same id is also
        // passed as the path argument.
        actionRequest = new QulifActionData();
        actionRequest.setUserOid(UserInfoUtil.getInstance().getUserId());
        actionRequest.setAction(state);
        // The response is mapped through YvmErrorFunction on the main thread before the subscriber
        // sees it.
        netService.changeSupplierServiceState(UserInfoUtil.getInstance().getUserId(), actionRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(getActivity()))
                .subscribe(new Subscriber<CommonRespData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("修改服务状态失败" + e.toString());
                        // Failures are logged and then passed to NetUtil.handleError, and the
                        // toggle keeps its current state.
                        NetUtil.handleError(e, getActivity());
                    }

                    @Override
                    public void onNext(CommonRespData commonRespData) {
                        showResult(commonRespData);
                    }

                    public void showResult(CommonRespData commonRespData) {
                        LogUtil.d("修改服务状态成功" + new Gson().toJson(commonRespData).toString());
                        // Only errCode 0 counts as success; a null response or any other code
                        // shows the failure toast and changes nothing.
                        if (commonRespData != null && commonRespData.getErrCode() == 0) {
                            ToastUtil.show(getActivity(), "修改服务状态成功");
                            // The views change only after the server confirms. Any state other
                            // than "active" or "deactive" shows the success toast but leaves both
                            // views unchanged.
                            if (state.equals("active")) {
                                LogUtil.d("请求开业成功");
                                // The switch and the icon are selected together, because the click
                                // listener reads the switch's selected state to choose the next
                                // request.
                                workingStateSwitch.setSelected(true);
                                workingStateIcon.setSelected(true);
                            }
                            if (state.equals("deactive")) {
                                LogUtil.d("请求停业成功");
                                workingStateSwitch.setSelected(false);
                                workingStateIcon.setSelected(false);
                            }
                        } else {
                            ToastUtil.show(getActivity(), "修改服务状态失败");

                        }
                    }
                });
    }


    /**
     * Without a cached login response, it shows a toast, opens LoginActivity and finishes the host
     * activity, and none of the fields below get filled. Otherwise it fills the header, starts the
     * version check, sets up the page by role, and installs the clear-cache listener.
     */
    private void setupUserRole() {
        if (UserInfoUtil.getInstance().getLoginResp() == null) {
            Toast.makeText(getActivity(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            String avatarUrl = UserInfoUtil.getInstance().getLoginResp().getUserInfo().getAvator();
            // The same literal is sent to getVersion here and in checkVersionUpdate, and
            // checkVersionUpdate also compares against it.
            versionNameText.setText("V1.1.2");
            // Any delivered VersionData makes the badge visible without looking at its contents,
            // and any error hides the badge.
            netService.getVersion("Android", "V1.1.2")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new YvmErrorFunction<VersionData>(getActivity()))
                    .subscribe(new Subscriber<VersionData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 无新版本时
                            newVersionImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(VersionData versionData) {
                            showVersionAvailable(versionData);
                        }

                        public void showVersionAvailable(VersionData versionData) {
                            // 有新版本
                            newVersionImage.setVisibility(View.VISIBLE);
                        }
                    });
            if (avatarUrl != null && !TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, avatarImage);
            }

            // String concatenation means a null alias shows as the text "null". Any exception in
            // the chain is printed and ignored, which leaves the name as it was.
            try {
                if (UserInfoUtil.getInstance().getLoginResp() != null) {
                    nameText.setText(UserInfoUtil.getInstance().getLoginResp().getUserInfo().getAlias() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The checks run in a fixed order: order status 4 first, then role ids 5, 6, 2, 3 and
            // 4, and the first match wins. For example, a role list of [2, 5] takes the 5 branch.
            // Every branch except the first hides the working-state icon, the open row and both
            // supplier-authentication views.
            if (UserInfoUtil.getInstance().getOrderStatus() == 4) {
                statusText.setText("供应商");
                // Only suppliers load the service state, so supplierActive stays false for
                // everyone else.
                loadSupplierServiceState();
            } else if (UserInfoUtil.getInstance().getLoginResp().getUserInfo().getRoleList().contains(5)) {
                statusText.setText("司机");
                workingStateIcon.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);
                supplierAuthenticationLayout.setVisibility(View.GONE);
                grayZoneSupplierAuthenticationLayout.setVisibility(View.GONE);
            } else if (UserInfoUtil.getInstance().getLoginResp().getUserInfo().getRoleList().contains(6)) {
                statusText.setText("非集团用户");
                workingStateIcon.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);
                supplierAuthenticationLayout.setVisibility(View.GONE);
                grayZoneSupplierAuthenticationLayout.setVisibility(View.GONE);
            } else if (UserInfoUtil.getInstance().getLoginResp().getUserInfo().getRoleList().contains(2)) {
                statusText.setText("部门审批人");
                workingStateIcon.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);
                supplierAuthenticationLayout.setVisibility(View.GONE);
                grayZoneSupplierAuthenticationLayout.setVisibility(View.GONE);
            } else if (UserInfoUtil.getInstance().getLoginResp().getUserInfo().getRoleList().contains(3)) {
                statusText.setText("集团用车审批人");
                workingStateIcon.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);
                supplierAuthenticationLayout.setVisibility(View.GONE);
                grayZoneSupplierAuthenticationLayout.setVisibility(View.GONE);
            } else if (UserInfoUtil.getInstance().getLoginResp().getUserInfo().getRoleList().contains(4)) {
                statusText.setText("集团维护审批人");
                workingStateIcon.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);
                supplierAuthenticationLayout.setVisibility(View.GONE);
                grayZoneSupplierAuthenticationLayout.setVisibility(View.GONE);
            } else {
                statusText.setText("普通用户");
                workingStateIcon.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);
                supplierAuthenticationLayout.setVisibility(View.GONE);
                grayZoneSupplierAuthenticationLayout.setVisibility(View.GONE);
            }

            // Installed here rather than in setClickListeners, so it is set only when the login
            // check passes.
            clearCookiesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm clears the cache through DataCleanUtil and then dismisses the
                    // dialog; cancel only dismisses.
                    final ErrorDialog dialog = new ErrorDialog(getActivity());
                    dialog.setMessage("是否清理缓存?");
                    dialog.confirmButton.setText("确定");
                    dialog.closeButton.setText("取消");
                    dialog.closeButton.setVisibility(View.VISIBLE);
                    dialog.divider.setVisibility(View.VISIBLE);
                    dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataCleanUtil.clearAllCache(getActivity());
                            dialog.dismiss();
                        }
                    });
                    dialog.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }

    }


    /**
     * 获取供应商服务状态
     */
    private void loadSupplierServiceState() {
        // Kept in supplierStateSubscription so that onDestroyView can cancel it.
        supplierStateSubscription = netService.getSupplierServiceState(UserInfoUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<SingleValueData>(getActivity()))
                .subscribe(new Subscriber<SingleValueData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("获取供应商状态服务失败" + e.toString());
                        NetUtil.handleError(e, getActivity());
                    }

                    @Override
                    public void onNext(SingleValueData singleValueData) {
                        showSupplierState(singleValueData);
                    }

                    // The value is stored whatever its type, but the views change only for valType
                    // "Boolean". For example, val "true" selects both views, while "false" or
                    // "yes" parses to false and clears them.
                    public void showSupplierState(SingleValueData singleValueData) {
                        if (singleValueData != null) {
                            LogUtil.d("获取供应商服务状态成功" + new Gson().toJson(singleValueData).toString());
                            supplierServiceState = singleValueData;
                            if (supplierServiceState.getValType().equals("Boolean")) {
                                supplierActive = Boolean.parseBoolean(supplierServiceState.getVal());
                                LogUtil.d("" + supplierActive);
                                if (supplierActive) {
                                    workingStateIcon.setSelected(true);
                                    workingStateSwitch.setSelected(true);

                                } else {
                                    LogUtil.d("" + supplierActive);
                                    workingStateIcon.setSelected(false);
                                    workingStateSwitch.setSelected(false);
                                }
                                LogUtil.d("" + supplierActive);
                            }
                        }

                    }
                });
    }

    /**
     * Each listener uses views bound in onCreateView, so this must run after ButterKnife.bind.
     */
    private void setClickListeners() {
        supplierAuthenticationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivitySupplierList.class);
                startActivity(intent);
            }
        });

        //点击营业/停业
        workingStateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected switch means open, so a click asks for the opposite state. For
                // example, selected sends "deactive". The switch itself changes only when
                // setWorkingState gets a success response.
                if (workingStateSwitch.isSelected()) {
                    LogUtil.d("营业");
                    setWorkingState("deactive");
                } else {
                    LogUtil.d("停业");
                    setWorkingState("active");
                }
            }
        });

        upLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityPersonalInfo.class);
                // Started for result with code 1004. On return, onResume loads the user detail
                // again, which refreshes the name and avatar.
                startActivityForResult(intent, 1004);
            }
        });

        // 法规
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AboutRegulationsActivity.class);
                startActivity(intent);
            }
        });



        //版本更新
        versionUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVersionUpdate();
            }
        });


        messageNoticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NoticeSettings.class);
                startActivity(intent);
            }
        });
    }

    /**
     * On-demand check started from the version row. Any returned version whose string differs from
     * "V1.1.2" counts as an update, so "V1.1.3" and "1.1.2" both open the dialog.
     */
    final void checkVersionUpdate() {
        netService.getVersion("Android", "V1.1.2")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<VersionData>(getActivity()))
                .subscribe(new Subscriber<VersionData>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext and reads whatever Constant.latestVersion holds at
                        // that point, so a stored update with a non-empty version suppresses this
                        // toast.
                        if (TextUtils.isEmpty(Constant.latestVersion.getVersion())) {// 若无版本更新
                            Toast.makeText(getActivity(), "暂无更新", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, including those raised by YvmErrorFunction, is reported to
                        // the user only as "no update".
                        Toast.makeText(getActivity(), "暂无更新", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(VersionData versionData) {
                        showVersion(versionData);
                    }

                    public void showVersion(VersionData versionData) {
                        if (!versionData.getVersion().equals("V1.1.2")) {// 若有版本更新
                            // Saved globally so that later checks, such as the one in onCompleted,
                            // can see the latest version found.
                            Constant.latestVersion = versionData;
                            versionDialog.titleText.setText(versionData.getDesc());
                            // A forced update hides both the cancel button and the content view,
                            // leaving the rest of the dialog visible.
                            versionDialog.cancelButton.setVisibility(versionData.getForced() ? View.GONE : View.VISIBLE);
                            versionDialog.contentView.setVisibility(versionData.getForced() ? View.GONE : View.VISIBLE);
                            versionDialog.show();
                            // latestVersion was just set to a version other than "V1.1.2", so the
                            // condition is false and the badge becomes visible.
                            newVersionImage.setVisibility(TextUtils.isEmpty(Constant.latestVersion.getVersion()) && "V1.1.2".equals(Constant.latestVersion.getVersion()) ? View.GONE : View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "暂无更新", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // ButterKnife.unbind runs here as well as in onDestroyView, and clearing the fields twice
        // has no effect.
        super.onDestroy();
        ButterKnife.unbind(this);
        // The dialog is set to null after being destroyed, so the check in onCreateView does not
        // destroy it a second time.
        if (versionDialog != null) {
            versionDialog.destroy();
            versionDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs each time the fragment resumes, including after returning from the personal-info
        // screen, so the header stays current.
        super.onResume();
        loadUserDetail();
    }

    private void loadUserDetail() {
        // Kept in userDetailSubscription for cancellation. YvmSubscriber's own onError runs before
        // the local log line.
        userDetailSubscription = netService.getUserDetailInfo(UserInfoUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<UserData>(getActivity()))
                .subscribe(new YvmSubscriber<UserData>(getActivity()) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.d("个人信息获取详情失败" + e.toString());

                    }

                    @Override
                    public void onNext(UserData userBean) {
                        showUserDetail(userBean);


                    }

                    public void showUserDetail(UserData userBean) {
                        // YvmSubscriber's onNext sees each item before it is stored.
                        super.onNext(userBean);

                        if (userBean != null) {
                            LogUtil.d("个人信息获取详情成功" + new Gson().toJson(userBean).toString());
                            // userData is stored before message 1 is sent, and the view update
                            // then runs later from the handler's queue on the main thread.
                            userData = userBean;
                            handler.sendEmptyMessage(1);
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The stored requests are cancelled and pending message 1 is removed before unbinding, so
        // updateUserView cannot run against views that have been set to null.
        super.onDestroyView();
        if (supplierStateSubscription != null) {
            supplierStateSubscription.unsubscribe();
        }
        if (userDetailSubscription != null) {
            userDetailSubscription.unsubscribe();
        }
        handler.removeMessages(1);
        ButterKnife.unbind(this);

    }
}
