/*
 * Shows the user's notification messages in a pull-to-refresh list, fetching them page by page
 * from the network service and marking a message read when the adapter reports a click. Each load
 * path (first show, refresh, load more) sets pageSize and lastRecId, calls fillQuery to copy them
 * into queryData, then calls requestMessages. The response handler either replaces or appends to
 * messages, depending on the loadingMore flag. updateEmptyView pushes messages to the adapter and
 * switches between the list footer and the no-message view.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.MsgAdapter;
import com.solrator.anan_carmate.adapter.MsgAdapter$OnMsgClickListener;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.MessageData;
import com.solrator.anan_carmate.bean.MsgQueryData;
import com.solrator.anan_carmate.myviews.TitleBar;
import com.solrator.anan_carmate.myviews.XListView;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.push.PushManageObject;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgNoticeActivity extends Activity {

    // 没有消息
    @Bind(R.id.no_message_view)
    LinearLayout noMessageView;
    // 消息提醒
    @Bind(R.id.lv)
    XListView listView;
    @Bind(R.id.title_bar)
    TitleBar titleBar;

    // 网络服务
    private NetService netService;
    /**
     * Request object reused by every load; fillQuery overwrites its page size and cursor before
     * each request.
     */
    private MsgQueryData queryData;
    // 通知消息列表适配器
    private MsgAdapter msgAdapter;
    // 默认分页大小
    private final int defaultPageSize = 10;
    // 分页大小
    private int pageSize;
    // 上一页最后一条ID
    private Integer lastRecId;

    // 通知消息列表
    List<MessageData> messages;

    /**
     * Set by loadMore and cleared when a response or error arrives; while true, the next result is
     * appended to messages instead of replacing them.
     */
    boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_msg_notice);
        ButterKnife.bind(this);

        PushManageObject.getInstance().clearPayloadReceived();

        // initViews uses titleBar and listView, so it must run after ButterKnife.bind has filled
        // them.
        initViews();
    }

    private void initViews() {

        messages = new ArrayList<>();

        // 通知消息列表适配器
        msgAdapter = new MsgAdapter(this);
        msgAdapter.setClickListener(new MsgAdapter$OnMsgClickListener() {
            @Override
            public void onClick(String msgId) {
                // Only the server-side read state changes here; the local messages list and
                // adapter are left as they are.
                markMsgRead(msgId);
            }
        });

        // 通知消息listview设置视图
        listView.setAdapter(msgAdapter);
        listView.footer.setBackgroundColor(getResources().getColor(
                R.color.infoBg));
        // 通知消息listview设置可以下拉刷新和上拉加载
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // 网络服务
        netService = NetUtil.getRetrofit().create(NetService.class);

        titleBar.setRightMode(TitleBar.RIGHT_MODE.NONE);
        titleBar.titleView.setText("消息提醒");

        // Android calls onResume after onCreate, so a first opening sends this request and then
        // the one from refresh.
        resetAndLoad();
    }

    private void resetAndLoad() {
        // 查询对象
        queryData = new MsgQueryData();
        // 默认1页的数量
        pageSize = defaultPageSize;
        // 上一页最后一条ID
        lastRecId = null;
        // 填充查询对象
        fillQuery();
        requestMessages();
    }

    /**
     * 标记消息为已读
     */
    final void markMsgRead(String msgId){
        // Sends a one-element id array; a reply with errCode 0 is only logged, and failures go to
        // NetUtil.handleError.
        netService.markMsg(UserInfoUtil.getInstance().getUserId(), new String[]{msgId})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("onError = " + e.getMessage());
                        NetUtil.handleError(e, MsgNoticeActivity.this);
                    }

                    @Override
                    public void onNext(Object object) {
                        handleMarkResult((CommonRespData) object);
                    }

                    public void handleMarkResult(CommonRespData respData) {
                        if(respData != null && respData.getErrCode() == 0) {
                            LogUtil.log("已读消息标记成功");
                        }
                    }
                });
    }

    /**
     * 刷新
     */
    final void refresh() {

        LogUtil.log("REFRESH");

        // Refresh asks for as many rows as are shown, from the start with no cursor, so the whole
        // visible list is reloaded; e.g. 23 loaded messages give a page size of 23, while 0 to 9
        // become 10 in fillQuery.
        listView.setRefreshTime(TextDateUtil.formatCurrentTime());
        // 上一页最后ID为空
        lastRecId = null;
        // 重置页大小为消息列表大小
        pageSize = messages.size();
        // 填充查询对象
        fillQuery();

        requestMessages();
    }

    /**
     * 加载更多
     */
    final void loadMore() {
        // Appending needs the flag set before the request, and the cursor is the recId of the last
        // shown message, so messages must hold at least one item here.
        loadingMore = true;
        // 上一页最后一条id
        lastRecId = messages.get(messages.size() - 1).getRecId();
        // 页大小默认值
        pageSize = defaultPageSize;

        LogUtil.log("LOAD MORE");

        // 填充查询对象
        fillQuery();
        // 请求消息数据
        requestMessages();
    }

    /**
     * 填充查询对象
     */
    private void fillQuery() {

        if (queryData == null) {
            queryData = new MsgQueryData();
        }

        // Clamps the request to at least defaultPageSize; e.g. a refresh with 4 messages shown
        // asks for 10, and one with 23 asks for 23.
        if (pageSize < defaultPageSize) {
            queryData.setPageSize(defaultPageSize);
        } else {
            queryData.setPageSize(pageSize);
        }

        // A null recId is sent for the first load and for refresh; loadMore sets it to the last
        // shown message's recId.
        queryData.setRecId(lastRecId);
    }

    private void requestMessages() {

        Integer userId = UserInfoUtil.getInstance().getUserId();

        // The call runs on the io scheduler and results are delivered on the main thread, where
        // the list views can be touched; YvmErrorFunction is applied to each emitted item before
        // the subscriber sees it.
        netService.getNotificationMessage(userId, queryData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<List<MessageData>>(this))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Both stop calls run on every outcome, so the header or footer spinner
                        // ends whichever load started it.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        // Reset here too, otherwise the next refresh would append instead of
                        // replacing.
                        loadingMore = false;
                        LogUtil.log("onError = " + e.getMessage());
                        NetUtil.handleError(e, MsgNoticeActivity.this);
                    }

                    @Override
                    public void onNext(Object object) {
                        handleMessages((List<MessageData>) object);
                    }

                    public void handleMessages(List<MessageData> list) {
                        listView.stopRefresh();
                        listView.stopLoadMore();

                        if (list != null) {
                            if(list.size() > 0) {
                                // A nonzero errCode on the first item shows a failure toast, yet
                                // the items are still stored and shown below.
                                if(list.get(0).getErrCode() != null && list.get(0).getErrCode() != 0) {
                                    ToastUtil.show(MsgNoticeActivity.this, "查询失败");
                                }
                            }

                            LogUtil.log("list.size = " + list.size());

                            // Refresh and first load replace the list; load more appends after the
                            // current rows.
                            if (!loadingMore) {
                                messages.clear();
                            }
                            loadingMore = false;
                            for (int i = 0; i < list.size(); i++) {
                                LogUtil.log(
                                        "消息列表 list("
                                                + i
                                                + ")="
                                                + new Gson()
                                                .toJson(list.get(i)).toString());
                                messages.add(list.get(i));
                            }
                            updateEmptyView();
                        } else {
                            // A null list leaves messages and the empty view unchanged.
                            ToastUtil.show(MsgNoticeActivity.this, "没有消息记录");
                        }
                    }
                });

        // Runs right after subscribing, before the reply arrives, so it reflects the messages from
        // the previous load.
        updateEmptyView();
    }

    final void updateEmptyView() {

        msgAdapter.setMessages(messages);

        if (messages.size() <= 0) {
            // 为空
            noMessageView.setVisibility(View.VISIBLE);
            listView.footer.setVisibility(View.GONE);
        } else {
            // 不为空
            noMessageView.setVisibility(View.GONE);
            listView.footer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, keeping the number of rows already shown.
        refresh();
    }
}
