/*
 * A ListView with pull-down-to-refresh and pull-up-to-load-more. onTouchEvent turns vertical
 * drags, damped by 1.8, into changes of the header's height or the footer's bottom margin. On
 * release it starts a refresh when the header is taller than its content, or a load when the
 * footer margin is over 50 pixels. It then springs them back with a Scroller that computeScroll
 * applies frame by frame. The view registers itself as the list's scroll listener, records the
 * item count and forwards events to the caller's listener. Callers receive onRefresh and
 * onLoadMore and must call stopRefresh or stopLoadMore when their work ends.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.solrator.anan_carmate.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * -1 means no drag is being tracked; it is reset on every release.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private IXListViewListener listener;

	private boolean pullRefreshEnabled = true;

	private XListViewHeader header;
	RelativeLayout headerContent;
	private TextView headerTime;
	/**
	 * Measured once after the header's first layout and 0 until then, so before that any visible
	 * header counts as pulled past the threshold.
	 */
	int headerContentHeight;

	private boolean pullLoadEnabled;
	private boolean refreshing = false;
	public XListViewFooter footer;
	private boolean loading;

	private boolean footerAdded = false;
	/**
	 * Includes the header and footer rows, so index totalItemCount - 1 is the footer once it has
	 * been added.
	 */
	private int totalItemCount;

	// 0 scrolls the header back, 1 the footer
	private int scrollTarget;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registered through super because the override below only stores the caller's listener;
		// the internal listener stays in place and forwards events.
		super.setOnScrollListener(this);

		// init header view
		header = new XListViewHeader(context);
		headerContent = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_contents);
		headerTime = (TextView) header
				.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);

		// init footer view
		footer = new XListViewFooter(context);
		
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						headerContentHeight = headerContent.getHeight();
						// Removed after the first call so that later layouts, such as the header
						// growing while pulled, don't overwrite the measured height.
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			// INVISIBLE keeps the content's space. Pulling still changes the header height, but a
			// release no longer starts a refresh.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footer.hideContent();
			
			footer.setOnClickListener(null);
			setFooterDividersEnabled(false);
		} else {
	            // Re-enabling clears any pending loading state, so the footer responds to clicks
	            // and pulls again.
	            loading = false;
	            footer.showContent();
	            footer.setState(XListViewFooter.STATE_NORMAL);
	            setFooterDividersEnabled(false);
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// Collapses the header from its refreshing height back to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) { // should format time outside 
		headerTime.setText(time);
	}

	private void notifyXScroll() {
		if (scrollListener instanceof OnXScrollListener) {
			((OnXScrollListener) scrollListener).onXScroll(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// Example: with headerContentHeight 100 and a visible height of 60, a drag of 72 raw
		// pixels gives a delta of 40 and a height of 100. That is not above 100, so the state is
		// 0, and the next drag that adds any height switches it to 1.
		header.setVisiableHeight((int) delta + header.getVisiableHeight());

		if (pullRefreshEnabled && !refreshing) {
			if (header.getVisiableHeight() > headerContentHeight) {
				header.setState(1);
			} else {
				header.setState(0);
			}
		}
		// Keeps the list pinned at its top row while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		int targetheight = 0;
		// There is nothing to animate when the header is closed, or when a refresh is running and
		// the header is no taller than its content.
		if (height == 0 || (refreshing && height <= headerContentHeight)) {
			return;
		}
		if (refreshing && height > headerContentHeight) {
		    targetheight = headerContentHeight;
		}
		
		scrollTarget = 0; // header
		// Example: while refreshing, with height 150 and content height 100, it scrolls from 150
		// by -50 over 400 ms. When not refreshing the target is 0, so a 150 header scrolls by
		// -150.
		scroller.startScroll(0, height, 0, targetheight - height,
				400);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// Called with -deltaY / 1.8, so an upward drag (negative deltaY) grows the margin.
		// setBottomMargin ignores a negative result, so the margin stops at 0.
		int height = footer.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loading) {
			// 50 matches the release check in onTouchEvent, so READY shows exactly when letting go
			// would start a load.
			if (height > 50) {
				footer.setState(XListViewFooter.STATE_READY);
			} else {
				footer.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		footer.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollTarget = 1; // footer
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					400);
			invalidate();
		}
	}

	final void startLoadMore() {
		// Set before notifying, so the release path won't start another load until stopLoadMore or
		// setPullLoadEnable(true) clears it.
		loading = true;
		footer.setState(XListViewFooter.STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers gestures whose ACTION_DOWN never reached this view, so the first move doesn't
		// compute a delta from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes priority: it grows only while the first row is visible and the
			// header is either already open or the finger moves down.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / 1.8f); 
				notifyXScroll();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterHeight(-deltaY / 1.8f);
			}
			break;
		default:
			// Any action other than DOWN or MOVE, such as UP or CANCEL, ends the gesture and
			// decides between refresh and load more.
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullRefreshEnabled
						&& header.getVisiableHeight() > headerContentHeight) {
					// Set before onRefresh, so a stopRefresh called inside the callback can clear
					// it and collapse the header.
					refreshing = true;
					header.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (pullLoadEnabled
						&& footer.getBottomMargin() > 50
						&& !loading) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		
		// Always passes the event on so that normal list scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// scrollTarget is set just before each startScroll and tells which view the running
			// animation belongs to.
			if (scrollTarget == 0) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			// Requests another frame, so computeScroll runs again until the scroller finishes.
			postInvalidate();
			notifyXScroll();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stored rather than installed; events reach it through the forwarding methods below.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Kept for the touch logic, which compares it with the last visible position.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public interface OnXScrollListener extends OnScrollListener {
		/**
		 * Called during header drags and on every animation frame of the header or footer.
		 */
		public void onXScroll(View view);
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
