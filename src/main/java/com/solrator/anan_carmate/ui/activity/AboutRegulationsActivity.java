/*
 * About screen that loads an introduction page into a WebView and sets the version title text. It
 * also wires two clicks: back closes this activity, and the protocol row opens
 * AboutPermitProtocolActivity. The fields are filled by ButterKnife.bind, which has to follow
 * setContentView.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

public class AboutRegulationsActivity extends Activity {

	@Bind(R.id.aboutUsBack) ImageView backButton;
	@Bind(R.id.version_title) TextView versionTitle;
	@Bind(R.id.about_us_web) WebView webView;
	@Bind(R.id.about_protocol) RelativeLayout protocolLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ButterKnife.bind(this);
		webView.loadUrl("https://www.rental-portal.example/tasshare/introduction.html");
		versionTitle.setText("安安伴车V1.1.2");

		backButton.setOnClickListener(new View.OnClickListener(){
 			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Opens the protocol page on top of this screen; pressing back there returns here.
		protocolLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AboutRegulationsActivity.this, AboutPermitProtocolActivity.class);
				startActivity(intent);
			}
		});

	}

}
