/*
 * Shows the user's notification messages in a list that supports pull-to-refresh and load-more.
 * Messages are fetched page by page through NetService on the IO scheduler and delivered on the
 * main thread. Before each fetchMessages call, updateQuery copies the paging state (requestSize
 * and lastRecId) into queryData. refresh reloads from the start with at least as many items as are
 * shown, and loadMore asks for the next pageSize items after the last item's recId.
 * onMessagesLoaded replaces or appends depending on loadingMore, and updateEmptyState switches
 * between the list and the empty-message layout.
 */
package com.solrator.anan_carmate.myviews;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.MsgAdapter;
import com.solrator.anan_carmate.adapter.MsgAdapter$OnMsgClickListener;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.MessageData;
import com.solrator.anan_carmate.bean.MsgQueryData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.push.PushManageObject;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.TextDateUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentNews extends Fragment {

	@Bind(R.id.title_bar)
	TitleBar titleBar;
	@Bind(R.id.list_view)
	XListView listView;

	@Bind(R.id.list_view_meg_null)
	LinearLayout noMessageLayout;

	private NetService netService;
	private MsgAdapter msgAdapter;

	/**
	 * Backing list handed to the adapter; refresh reads its size and loadMore reads its last
	 * element.
	 */
	List<MessageData> messages;
	private MsgQueryData queryData;
	/**
	 * Number of items asked for in the next request: pageSize for the first page and for
	 * load-more, the current count (at least pageSize) for refresh.
	 */
	private int requestSize;
	/**
	 * Paging cursor; null asks for the first page, otherwise it holds the recId of the last shown
	 * message.
	 */
	private Integer lastRecId;
	/**
	 * Only the latest fetch is kept, so an older response cannot arrive after a newer request.
	 */
	private Subscription fetchSubscription;

	/**
	 * Scroll position saved on pause or on message click and restored by the next resume or
	 * refresh.
	 */
	Parcelable listState;
	private final int pageSize = 10;
	/**
	 * True from loadMore until a non-empty result arrives; it decides whether results are appended
	 * or replace the list, and refresh resets it.
	 */
	boolean loadingMore = false;

	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_news, container, false);
		ButterKnife.bind(this, mainView);
		PushManageObject.getInstance().clearPayloadReceived();
		// The footer stays hidden until updateEmptyState shows it for a non-empty list.
		listView.footer.setVisibility(View.GONE);
		setupViews();
		return mainView;
	}

	private void setupViews() {
		messages = new ArrayList<MessageData>();
		msgAdapter = new MsgAdapter(getActivity());
		msgAdapter
				.setClickListener(new MsgAdapter$OnMsgClickListener() {
					@Override
					public void onClick(String messageId) {
						// Saves the position before marking the message read, so the next refresh
						// or resume can put the list back where it was.
						listState = listView.onSaveInstanceState();
						markMessageRead(messageId);
					}
				});
		listView.setAdapter(msgAdapter);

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

		// netService must exist before resetQuery below starts the first fetch.
		netService = NetUtil.getRetrofit().create(NetService.class);

		titleBar.setRightMode(TitleBar.RIGHT_MODE.NONE);
		titleBar.setLeftMode(TitleBar.LEFT_MODE.NONE);
		titleBar.titleView.setText("消息提醒");

		// onResume also calls refresh, so two requests can be issued on first display; the second
		// cancels the first through fetchSubscription.
		resetQuery();
	}

	private void resetQuery() {
		queryData = new MsgQueryData();
		lastRecId = null;
		requestSize = pageSize;
		updateQuery();
		fetchMessages();
	}

	private void markMessageRead(String messageId) {
		Integer userId = UserInfoUtil.getInstance().getUserId();
		// The server call takes an array of ids; a single click marks exactly one message.
		netService.markMsg(userId, new String[]{messageId})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new YvmErrorFunction<CommonRespData>(getActivity()))
				.subscribe(new Subscriber<CommonRespData>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.log("onError = " + e.getMessage());
						NetUtil.handleError(e, getActivity());
					}

					@Override
					public void onNext(CommonRespData data) {

						onMarkResult(data);

					}
				});
	}

	/**
	 * Only errCode 0 counts as success, and success only writes a log line; the local list is not
	 * changed here.
	 */
	void onMarkResult(CommonRespData data) {
		if (data != null && data.getErrCode() == 0) {
			LogUtil.log("已读消息标记成功");
		}
	}

	final void refresh() {
		LogUtil.log("REFRESH");
		// 设置最新更新时间
		listView.setRefreshTime(TextDateUtil.formatCurrentTime());
		// Example: with 23 messages shown, requestSize becomes 23, so refresh reloads everything
		// currently visible; with 4 shown it becomes pageSize, 10.
		lastRecId = null;
		loadingMore = false;
		requestSize = messages.size();
		if (requestSize < pageSize) {
			requestSize = pageSize;
		}
		updateQuery();
		fetchMessages();

		// fetchMessages only starts an asynchronous request, so this restores the position on the
		// data currently shown, before the response arrives.
		if (listState != null) {
			listView.onRestoreInstanceState(listState);
			listState = null;
		}
	}

	final void loadMore() {
		loadingMore = true;

		// Uses the last shown message's recId as the cursor; messages must not be empty here.
		lastRecId = messages.get(messages.size() - 1).getRecId();
		requestSize = pageSize;
		LogUtil.log("LOAD MORE");
		updateQuery();
		fetchMessages();
	}

	private void updateQuery() {
		if (queryData == null) {
			queryData = new MsgQueryData();
		}
		queryData.setPageSize(requestSize);
		queryData.setRecId(lastRecId);
	}

	private void fetchMessages() {
		Integer userId = UserInfoUtil.getInstance().getUserId();
		// Cancelling the previous fetch stops a slower earlier response from overwriting the
		// result of this one.
		if (fetchSubscription != null) {
			fetchSubscription.unsubscribe();
		}
		fetchSubscription = netService.getNotificationMessage(userId, queryData)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new YvmErrorFunction<List<MessageData>>(getActivity()))
				.subscribe(new Subscriber<List<MessageData>>() {

					@Override
					public void onCompleted() {
						// Both stop calls are made because the request may have come from either a
						// refresh or a load-more.
						listView.stopRefresh();
						listView.stopLoadMore();
					}

					@Override
					public void onError(Throwable e) {
						listView.stopRefresh();
						listView.stopLoadMore();
						LogUtil.log("onError = " + e.getMessage());
						NetUtil.handleError(e, getActivity());
					}

					@Override
					public void onNext(List<MessageData> respData) {
						onMessagesLoaded(respData);
					}
				});

	}

	/**
	 * A null or empty result clears the list in refresh mode but keeps it in load-more mode. In
	 * both cases load-more is then switched off, and loadingMore is left unchanged until the next
	 * refresh.
	 */
	void onMessagesLoaded(List<MessageData> list) {
		listView.stopRefresh();
		listView.stopLoadMore();

		if (list == null || list.isEmpty()) {
			if (!loadingMore) {
				messages.clear();
				msgAdapter.setMessages(messages);
			}
			// This call re-enables load-more and shows the footer when the list is non-empty, so
			// the two lines after it must follow to switch load-more off again.
			updateEmptyState(messages.size());

			// no further load more
			listView.setPullLoadEnable(false);
			listView.footer.setVisibility(View.GONE);
			if (messages.isEmpty()) {
				updateEmptyState(0);
			}

		} else {
			LogUtil.log("list.size = " + list.size());
			if (!loadingMore) {
				messages.clear();
			}
			loadingMore = false;
			// Appends after the optional clear. Example: loadMore with 10 shown and 10 returned
			// gives 20 messages.
			for (int i = 0; i < list.size(); i++) {
				messages.add(list.get(i));
			}
			// For a non-empty list, updateEmptyState is also where the adapter receives the
			// updated messages.
			updateEmptyState(messages.size());
		}
	}

	/**
	 * First resets everything to the list-visible defaults (opaque background, footer hidden),
	 * then applies the empty or non-empty case, so earlier calls leave nothing behind.
	 */
	private void updateEmptyState(int listSize) {
		listView.setPullLoadEnable(false);
		noMessageLayout.setVisibility(View.GONE);
		listView.footer.setVisibility(View.GONE);
		listView.setBackgroundColor(0xFFF2F2F2);
		listView.setVisibility(View.VISIBLE);

		if (listSize <= 0) {
			noMessageLayout.setVisibility(View.VISIBLE);
			// Alpha 0 makes the list fully transparent while the empty-message layout is shown.
			listView.setBackgroundColor(0x00000000);

		} else {
			listView.footer.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(true);
			msgAdapter.setMessages(messages);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unsubscribing before unbind keeps late callbacks from reaching view fields that unbind
		// sets to null.
		if (fetchSubscription != null) {
			fetchSubscription.unsubscribe();
			fetchSubscription = null;
		}
		ButterKnife.unbind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume and then restores the scroll position saved in onPause.
		refresh();
		if (listState != null) {
			listView.onRestoreInstanceState(listState);
			listState = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		listState = listView.onSaveInstanceState();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Called for hide and show transactions instead of resume, so the list is reloaded
		// whenever the fragment becomes visible again.
		if (!hidden) {
			refresh();
		}
	}
}
