/*
 * Builds a pull-to-refresh header whose inflated content starts at zero height and is grown or
 * shrunk through setVisiableHeight, while setState swaps the arrow, progress bar and hint text.
 * State is an int: in 0 and 1 the arrow shows, and in 2 the progress bar replaces it. Moving
 * between 0 and 1 plays one of two prebuilt half-turn rotations on the arrow.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;

public class XListViewHeader extends LinearLayout {
	private LinearLayout headerContainer;
	private ImageView arrowImage;
	private TextView hintText;
	/**
	 * Last state applied by setState; it starts at 0, so a first call with 0 returns early and the
	 * layout's own hint text stays.
	 */
	private int state = 0;
	private YVMProgressBar progressBar;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	/**
	 * Milliseconds each arrow rotation runs.
	 */
	private final int rotateDuration = 180;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Height 0 keeps the header collapsed until setVisiableHeight opens it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.x_myview_list_header, null);
		addView(headerContainer, lp);
		// Bottom gravity keeps the content pinned to the lower edge while the height grows.
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.arrow_img);
		hintText = (TextView) findViewById(R.id.header_hint_text);
		progressBar = (YVMProgressBar) findViewById(R.id.head_progress_bar);

		// Both rotations pivot on the arrow's centre, and fillAfter holds the end angle, so after
		// the up turn the arrow stays flipped at -180 degrees.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	public void setState(int state) {

		// Repeating the current state returns here, so a rotation is not replayed on every call.
		if (state == this.state)
			return;

		if (state == 2) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:
			// From 1 the arrow turns back from -180 to 0 degrees; from 2 the cleared animation
			// leaves it unrotated at once.
			if (this.state == 1) {
				arrowImage.startAnimation(rotateDownAnimation);
			}
			if (this.state == 2) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.refresh_pull_down);
			break;
		case 1:
			if (this.state != 1) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
			}
			hintText.setText(R.string.refresh_release);
			break;

		case 2:
			hintText.setText(R.string.refresh_one_scond);
			break;

		default:
		}

		this.state = state;
	}

	/**
	 * Negative heights clamp to 0, e.g. -20 becomes 0; no upper bound is applied here.
	 */
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer
				.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

	/**
	 * Reads back the height last set on the container, which is 0 before any call.
	 */
	public int getVisiableHeight() {
		return headerContainer.getLayoutParams().height;
	}

}
