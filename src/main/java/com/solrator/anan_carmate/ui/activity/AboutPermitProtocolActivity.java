/*
 * Screen that shows the permit protocol page in a WebView, with a back image that closes the
 * activity. ButterKnife.bind must run after setContentView so the bound fields refer to the
 * inflated views.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

public class AboutPermitProtocolActivity extends Activity {
	
	@Bind(R.id.permit_back)
	ImageView backButton;
	@Bind(R.id.permit_web)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_permit_protocol);
		ButterKnife.bind(this);
		webView.loadUrl("https://www.rental-portal.example/tasshare/license.html");

		backButton.setOnClickListener(new View.OnClickListener(){
 			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

}
