/*
 * Activity that loads the image at the URL passed in the "IAMGE_URL" extra into its iv_route view
 * using the Universal Image Loader.
 */
package com.solrator.anan_carmate.ui.activity.appsdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.solrator.anan_carmate.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowRoutlineImage extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		Intent intent = this.getIntent();
		String URL = intent.getStringExtra("IAMGE_URL");
		ImageView iv_route = (ImageView) findViewById(R.id.iv_route);

		// The shared ImageLoader instance must already be configured before displayImage is
		// called.
		ImageLoader.getInstance().displayImage(URL, iv_route);

	}

}
