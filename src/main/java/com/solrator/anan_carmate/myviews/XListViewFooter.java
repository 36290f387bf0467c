/*
 * Footer row for XListView, made of a hint text and a progress view inside a content view from the
 * xlistview_footer layout. The list drives it through setState and by growing or shrinking the
 * content's bottom margin, which is how a pull-up is shown.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;

public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private Context context;

	private View contentView;
	private View loadingView;
	private TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public void setState(int state) {
		// Both views are hidden first, so exactly one of them ends up visible.
		hintView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, which keeps the margin at 0 or more.
		if (height >= 0) {
            // LayoutParams here resolves to LinearLayout.LayoutParams, so the content view's
            // parent in the layout must be a LinearLayout.
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
			lp.bottomMargin = height;
			contentView.setLayoutParams(lp);
		}
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/* 高度设为0 */
	public void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// The row still exists in the list but takes no height; showContent reverses this.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/* 还原显示 */
	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		loadingView = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
