/*
 * Click listener for the third tab. A tap calls the owning bar's selectTab with index 2.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class NavigationBar$3 implements android.view.View.OnClickListener {
	final NavigationBar navigationBar;

	NavigationBar$3(NavigationBar navigationBar) {
		this.navigationBar = navigationBar;
	}

	@Override
	public void onClick(View v) {
		navigationBar.selectTab(2);
	}
}
