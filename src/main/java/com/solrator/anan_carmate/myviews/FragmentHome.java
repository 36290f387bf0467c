/*
 * Builds the home screen from three parts: a set of entry tiles that open activities, a
 * horizontally scrolling strip whose current page is shown by indicator dots in the header, and a
 * starting fragment placed in the body frame. The user status number comes from the hosting
 * activity's intent extras. That number and the role ids held in UserInfoUtil decide which tiles
 * appear, how wide they are, whether the header is hidden, how many pages the indicator allows and
 * which fragment is added. When a finger lifts, a polling handler waits for the scroll to settle,
 * maps the final offset to a page index and passes it to selectPage.
 */
package com.solrator.anan_carmate.myviews;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.ui.MyAppsFragment;
import com.solrator.anan_carmate.ui.activity.ApplyCarActivity;
import com.solrator.anan_carmate.ui.activity.IntradayTaskActivity;
import com.solrator.anan_carmate.ui.activity.MyApplicationActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckActivity;
import com.solrator.anan_carmate.ui.leader.activity.LeaderCheckMaintenanceActivity;
import com.solrator.anan_carmate.ui.leader.fragment.LeaderCheckFragment;
import com.solrator.anan_carmate.ui.maintenance.MaintApplyActivity;
import com.solrator.anan_carmate.ui.maintenance.MyMaintAppActivity;
import com.solrator.anan_carmate.ui.supplier.PriceSheetFragment;
import com.solrator.anan_carmate.ui.supplier.SupplierAuthenticationActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierPriceSheetActivity;
import com.solrator.anan_carmate.ui.supplier.SupplierServiceActivity;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

public class FragmentHome extends Fragment {

    private LinearLayout headerLayout;// 头部显示布局
    /**
     * Filled by updateIndicators from the first three children of headerLayout, so it stays null
     * until the view is first created.
     */
    private ImageView[] pageIndicators = null;// 页面指示器
    /**
     * Index of the selected indicator. It is reset to 0 on every view creation and changed only by
     * selectPage, so it stays in 0..2.
     */
    private int currentPage;// 当前页
    private HorizontalScrollView pageScroller; // 滚动布局

    private LinearLayout intradayTaskEntry; //日常任务入口
    private LinearLayout applyCarEntry; // 申请车辆入口
    private LinearLayout myApplicationEntry; // 我的申请入口
    private LinearLayout maintApplyEntry; // 保养申请入口
    private LinearLayout myMaintAppEntry; // 我的保养申请入口
    private LinearLayout leaderCheckEntry; // 领导审批入口
    private LinearLayout leaderMaintenanceEntry; // 领导审批保养入口
    private LinearLayout supplierPriceSheetEntry; // 供应商报价表入口
    private LinearLayout supplierServiceEntry; // 供应商服务入口
    private LinearLayout placeholderEntryG; // 占位入口
    private LinearLayout placeholderEntryH; // 占位入口

    /**
     * Read from the hosting activity's intent in readUserStatus. If there are no extras it keeps
     * the field default 0, so the user is treated like status 0.
     */
    int userStatus;// 用户状态

    /**
     * The order of these steps matters. userStatus must be read before initViews and
     * showInitialFragment branch on it, and initViews must assign headerLayout before
     * updateIndicators reads its children.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_home, container, false);
        ButterKnife.bind(this, view);
        readUserStatus(); // 获取用户状态
        initViews(view);
        showInitialFragment();
        updateIndicators();
        return view;
    }

    /**
     * Re-reads the three indicator views on every call, because after view recreation the array
     * still holds views from the old layout. Only page 0 is left selected.
     */
    private void updateIndicators() {
        int countIndicator = 3;
        // The array is reused across view recreations. Its slots are overwritten below, so the old
        // references do not survive.
        if (pageIndicators == null)
            pageIndicators = new ImageView[countIndicator];
        for (int i = 0; i < countIndicator; i++) {
            pageIndicators[i] = (ImageView) headerLayout.getChildAt(i);
            pageIndicators[i].setSelected(false);
        }
        // Only status 7 has a third page. For every other status the third dot is removed from the
        // layout with GONE, matching the 0..1 range enforced in selectPage.
        if (userStatus != 7) {
            pageIndicators[2].setVisibility(View.GONE);
        }
        LogUtil.log("角色status =  " + userStatus);
        currentPage = 0;
        pageIndicators[currentPage].setSelected(true);
    }

    /**
     * Ignores indexes outside the page range for this status, including the -1 that
     * updatePageFromScroll yields for a negative offset. It also ignores the index that is already
     * current, so one scroll settle causes at most one indicator change.
     */
    private void selectPage(int index) {
        if (userStatus == 7) {
            if (index < 0 || index > 2 || currentPage == index) {
                return;
            }
        } else {
            if (index < 0 || index > 1 || currentPage == index) {
                return;
            }
        }
        // The new dot is selected before the old one is cleared. This works because the early
        // return already ruled out index equal to currentPage.
        pageIndicators[index].setSelected(true);
        pageIndicators[currentPage].setSelected(false);
        currentPage = index;
    }

    /**
     * Adds one fragment to content_body_frame, chosen by the first branch that matches. The two
     * status checks come before the role checks, so a status 1 user who also has role 3 still gets
     * the daily task fragment. A status with no matching branch, such as 5 with no roles, leaves
     * the frame empty.
     */
    private void showInitialFragment() {
        LogUtil.log("initDownView " + userStatus);
        // When the fragment manager has restored a fragment into the frame, for example after a
        // configuration change, nothing is added. Without this check a second fragment would be
        // stacked on top.
        if (getFragmentManager().findFragmentById(R.id.content_body_frame) != null) return;
        if (userStatus == 0) {
            MyAppsFragment fragment = new MyAppsFragment();
            fragment.setFillParent(false, 0);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.content_body_frame, fragment);
            ft.commit();
        } else if (userStatus == 1) {
            IntradayTaskFragment fragment = new IntradayTaskFragment();
            fragment.setFillParent(false, 0);
            Bundle args = new Bundle();
            args.putInt("PAGE_INDEX", 3);
            fragment.setArguments(args);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.content_body_frame, fragment);
            ft.commit();
        } else if (UserInfoUtil.roleIds.contains(3) || UserInfoUtil.roleIds.contains(2)) {
            LogUtil.log("进入领导审批 + user =" + userStatus);
            //领导审批
            LeaderCheckFragment fragment = new LeaderCheckFragment();
            Bundle args = new Bundle();
            args.putInt("PAGE_INDEX", 3);
            args.putInt("FRAGMENT_TYPE", 1);
            fragment.setArguments(args);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.content_body_frame, fragment);
            ft.commit();
        } else if (UserInfoUtil.roleIds.contains(4)) {
            LeaderCheckFragment fragment = new LeaderCheckFragment();
            Bundle args = new Bundle();
            args.putInt("PAGE_INDEX", 3);
            args.putInt("FRAGMENT_TYPE", 2);
            fragment.setArguments(args);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.content_body_frame, fragment);
            ft.commit();
        } else if (userStatus == 4) {
            LogUtil.log("进入供应商" + userStatus);
            PriceSheetFragment fragment = new PriceSheetFragment();
            fragment.configureLayout(false, 0);
            Bundle args = new Bundle();
            args.putInt("PAGE_INDEX", 3);
            fragment.setArguments(args);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.content_body_frame, fragment);
            ft.commit();
        }
    }

    /**
     * Looks up the header, the scroller and every entry tile, and attaches their listeners. It
     * then sets visibility and widths by role, and otherwise by status. It only ever shows or
     * blanks tiles; any tile not named in the chosen branch keeps the visibility given by the
     * layout file.
     */
    private void initViews(View view) {
        headerLayout = (LinearLayout) view.findViewById(R.id.header_mid);
        pageScroller = (HorizontalScrollView) view.findViewById(R.id.home_scroll);
        // The listener returns false from onTouch, so the scroll view still handles the gesture
        // itself. The listener only schedules a check of where the scroll ends after the finger
        // lifts.
        pageScroller.setOnTouchListener(new View.OnTouchListener() {

            // Offset seen at the previous poll. It is shared across gestures, and its initial
            // value of 0 means a release at offset 0 settles on the very first check.
            float lastScrollX = 0;
            // Arbitrary message code that marks the polling messages this handler reacts to.
            int scrollMessageWhat = -9983761;
            // 每 10ms 检查一次滚动位置，直到滚动停止
            Handler scrollHandler = new Handler() {
                // Polls every 10 ms until two reads in a row give the same scrollX, then updates
                // the page. Example: readings 500, 700, 700 schedule two more polls and settle on
                // 700. The handler is built with no looper argument while onCreateView runs, so
                // the messages are handled on the UI thread.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scrollerView = (View) msg.obj;
                    if (msg.what == scrollMessageWhat) {
                        if (lastScrollX == scrollerView.getScrollX()) {
                            updatePageFromScroll(scrollerView);
                        } else {
                            // The next check is posted before lastScrollX is updated. The order
                            // does not matter, because the delayed message runs only after this
                            // method returns.
                            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessageWhat, scrollerView), 10);
                            lastScrollX = scrollerView.getScrollX();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Polling starts only on ACTION_UP, so the page is worked out from where a fling
                // or drag comes to rest, not from each move event.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessageWhat, v), 10);
                return false;
            }

            // 更新页面
            private void updatePageFromScroll(Object mScrollView) {
                // Turns the settled offset into a page number by comparing it with multiples of
                // the screen width, which treats each page as one screen wide.
                HorizontalScrollView scrollView = (HorizontalScrollView) mScrollView;
                float fScrollX = scrollView.getScrollX();
                LogUtil.log("jsx ==" + fScrollX);
                int pageIndex = -1;

                // This uses the whole display width in pixels, not the scroller's own width.
                // Example: with a width of 1080, an offset of 1500 falls in [1080, 2160) and gives
                // page 1, and an offset of 2200 gives page 2.
                float screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                if (fScrollX >= 0 && fScrollX < screenWidth) { //第一页
                    pageIndex = 0;
                } else if (fScrollX >= screenWidth && fScrollX < 2 * screenWidth) {//第二页
                    pageIndex = 1;
                } else if (fScrollX >= 2 * screenWidth) { //第三页
                    pageIndex = 2;
                }
                LogUtil.log("jsx ==" + pageIndex);
                // A page index of 2 for a user who is not status 7, or a -1 for a negative offset,
                // is dropped inside selectPage.
                selectPage(pageIndex);
            }
        });

        intradayTaskEntry = (LinearLayout) view.findViewById(R.id.intraday_task_layout);
        intradayTaskEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), IntradayTaskActivity.class);
                startActivity(intent);
            }
        });

        leaderCheckEntry = (LinearLayout) view.findViewById(R.id.leader_check_layout);
        leaderCheckEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LeaderCheckActivity.class);
                startActivity(intent);
            }
        });

        applyCarEntry = (LinearLayout) view.findViewById(R.id.apply_car_layout);
        applyCarEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ApplyCarActivity.class);
                startActivity(intent);
            }
        });

        myApplicationEntry = (LinearLayout) view.findViewById(R.id.my_application_layout);
        myApplicationEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyApplicationActivity.class);
                startActivity(intent);
            }
        });

        leaderMaintenanceEntry = (LinearLayout) view.findViewById(R.id.leader_maintenance_layout);
        leaderMaintenanceEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LeaderCheckMaintenanceActivity.class);
                startActivity(intent);
            }
        });

        supplierPriceSheetEntry = (LinearLayout) view.findViewById(R.id.supplier_pricesheet_layout);
        supplierPriceSheetEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SupplierPriceSheetActivity.class);
                startActivity(intent);
            }
        });

        // 占位入口
        placeholderEntryG = (LinearLayout) view.findViewById(R.id.placeholder_g_layout);
        // Both placeholder tiles get empty click handlers. Below they are set INVISIBLE but given
        // a width, so they keep their space in the row and pad the grid.
        placeholderEntryG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        placeholderEntryH = (LinearLayout) view.findViewById(R.id.placeholder_h_layout);
        placeholderEntryH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        myMaintAppEntry = (LinearLayout) view.findViewById(R.id.my_maint_app_layout);
        myMaintAppEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyMaintAppActivity.class);
                startActivity(intent);
            }
        });

        supplierServiceEntry = (LinearLayout) view.findViewById(R.id.supplier_service_layout);
        supplierServiceEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A supplier (status 4) whose login response marks first qualification sees the
                // authentication prompt instead of the service screen. The short-circuit null
                // check on the login response comes before getUserInfo is called on it.
                if (UserInfoUtil.getInstance().getLoginResp() != null && userStatus == 4
                        && UserInfoUtil.getInstance().getLoginResp().getUserInfo().isFirstQualified()) {
                    showSupplierAuthDialog();
                } else {
                    Intent intent = new Intent(getActivity(), SupplierServiceActivity.class);
                    startActivity(intent);
                }
            }
        });

        maintApplyEntry = (LinearLayout) view.findViewById(R.id.maint_apply_layout);
        maintApplyEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MaintApplyActivity.class);
                startActivity(intent);
            }
        });

        // The role checks come before the status switch, so when any of roles 3 or 4 is present,
        // userStatus does not affect the tiles. Role 2 alone counts here only together with role
        // 4; otherwise the user falls through to the switch. Widths are written straight into the
        // layout params before the view is attached, so the first layout pass uses them. Example:
        // a display width of 1080 gives 360 per tile, and 1081 also gives 360 because of integer
        // division.
        if ((UserInfoUtil.roleIds.contains(3) || UserInfoUtil.roleIds.contains(2)) && UserInfoUtil.roleIds.contains(4)) {
            leaderCheckEntry.setVisibility(View.VISIBLE);
            leaderCheckEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
            applyCarEntry.setVisibility(View.VISIBLE);
            applyCarEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
            myApplicationEntry.setVisibility(View.VISIBLE);
            myApplicationEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
            leaderMaintenanceEntry.setVisibility(View.VISIBLE);
            leaderMaintenanceEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
            // INVISIBLE rather than GONE keeps these two tiles taking up their third-width slots,
            // so the visible tiles stay in the same grid positions.
            placeholderEntryG.setVisibility(View.INVISIBLE);
            placeholderEntryG.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
            supplierServiceEntry.setVisibility(View.INVISIBLE);
            supplierServiceEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
        } else if (UserInfoUtil.roleIds.contains(3)) {
            headerLayout.setVisibility(View.GONE);
            leaderCheckEntry.setVisibility(View.VISIBLE);
            leaderCheckEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
            applyCarEntry.setVisibility(View.VISIBLE);
            applyCarEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
            myApplicationEntry.setVisibility(View.VISIBLE);
            myApplicationEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
        } else if (UserInfoUtil.roleIds.contains(4)) {
            headerLayout.setVisibility(View.GONE);
            applyCarEntry.setVisibility(View.VISIBLE);
            leaderMaintenanceEntry.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) leaderMaintenanceEntry.getLayoutParams();
            params1.weight = (float) 1.0;
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) applyCarEntry.getLayoutParams();
            params2.weight = (float) 1.0;
            params2.rightMargin = 30;
            myApplicationEntry.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) myApplicationEntry.getLayoutParams();
            params3.weight = (float) 1.0;
        } else {
            switch (userStatus) {
                case 0:
                    // Status 0 shows two half-width tiles. With a width of 1080 each is 540.
                    headerLayout.setVisibility(View.GONE);
                    applyCarEntry.setVisibility(View.VISIBLE);
                    applyCarEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
                    myApplicationEntry.setVisibility(View.VISIBLE);
                    myApplicationEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
                    break;
                case 1:
                    intradayTaskEntry.setVisibility(View.VISIBLE);
                    intradayTaskEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    applyCarEntry.setVisibility(View.VISIBLE);
                    applyCarEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    maintApplyEntry.setVisibility(View.VISIBLE);
                    maintApplyEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    myApplicationEntry.setVisibility(View.VISIBLE);
                    myApplicationEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    myMaintAppEntry.setVisibility(View.VISIBLE);
                    myMaintAppEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    placeholderEntryG.setVisibility(View.INVISIBLE);
                    placeholderEntryG.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    break;
                case 2:
                    headerLayout.setVisibility(View.GONE);
                    leaderCheckEntry.setVisibility(View.VISIBLE);
                    leaderCheckEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    applyCarEntry.setVisibility(View.VISIBLE);
                    applyCarEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    myApplicationEntry.setVisibility(View.VISIBLE);
                    myApplicationEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    break;
                case 4:
                    headerLayout.setVisibility(View.GONE);
                    supplierPriceSheetEntry.setVisibility(View.VISIBLE);
                    supplierPriceSheetEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
                    supplierServiceEntry.setVisibility(View.VISIBLE);
                    supplierServiceEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
                    break;
                case 5:
                    leaderCheckEntry.setVisibility(View.VISIBLE);
                    leaderCheckEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    applyCarEntry.setVisibility(View.VISIBLE);
                    applyCarEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    myApplicationEntry.setVisibility(View.VISIBLE);
                    myApplicationEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    leaderMaintenanceEntry.setVisibility(View.VISIBLE);
                    leaderMaintenanceEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    placeholderEntryG.setVisibility(View.INVISIBLE);
                    placeholderEntryG.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    supplierServiceEntry.setVisibility(View.INVISIBLE);
                    supplierServiceEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    break;
                case 6:
                    leaderCheckEntry.setVisibility(View.VISIBLE);
                    leaderCheckEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    intradayTaskEntry.setVisibility(View.VISIBLE);
                    intradayTaskEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    applyCarEntry.setVisibility(View.VISIBLE);
                    applyCarEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    maintApplyEntry.setVisibility(View.VISIBLE);
                    maintApplyEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    myApplicationEntry.setVisibility(View.VISIBLE);
                    myApplicationEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    myMaintAppEntry.setVisibility(View.VISIBLE);
                    myMaintAppEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    break;
                case 7:
                    leaderCheckEntry.setVisibility(View.VISIBLE);
                    leaderCheckEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    intradayTaskEntry.setVisibility(View.VISIBLE);
                    intradayTaskEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    applyCarEntry.setVisibility(View.VISIBLE);
                    applyCarEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    maintApplyEntry.setVisibility(View.VISIBLE);
                    maintApplyEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    myApplicationEntry.setVisibility(View.VISIBLE);
                    myApplicationEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    leaderMaintenanceEntry.setVisibility(View.VISIBLE);
                    leaderMaintenanceEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    myMaintAppEntry.setVisibility(View.VISIBLE);
                    myMaintAppEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    placeholderEntryG.setVisibility(View.INVISIBLE);
                    placeholderEntryG.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    supplierServiceEntry.setVisibility(View.INVISIBLE);
                    supplierServiceEntry.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
                    break;
                // For an unlisted status no tile is changed here, so every tile keeps its
                // layout-file visibility.
                default:
                    break;
            }
        }
    }

    /**
     * Shows a modal prompt that the back key and outside touches cannot close, so the user must
     * choose one of its two buttons. OK dismisses it and opens the authentication screen, and
     * cancel only dismisses it.
     */
    final void showSupplierAuthDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_supplier_auth, null);
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        // Both flags are needed: setCanceledOnTouchOutside covers taps outside the dialog, while
        // setCancelable also blocks the back key.
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);

        TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) dialogView.findViewById(R.id.tv_ok);
        alert.show();
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The isShowing check keeps dismiss from being called on a dialog that is already
                // closed if a second tap arrives. The click handlers are attached after show(),
                // which is fine because no click can be delivered until this method returns.
                if (alert.isShowing()) {
                    alert.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        SupplierAuthenticationActivity.class);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alert.isShowing()) {
                    alert.dismiss();
                }
            }

        });
    }

    /**
     * Bundle.getInt returns 0 when the key is missing, so a missing key and missing extras both
     * leave userStatus at 0.
     */
    private void readUserStatus() {
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            userStatus = extras.getInt("user_status");
        }
    }

    /**
     * Releases the bindings made by ButterKnife.bind in onCreateView, since the next onCreateView
     * inflates a new view and binds again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Only calls the superclass. Nothing is refreshed on resume, so the tiles and fragment stay as
     * set up when the view was created.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
