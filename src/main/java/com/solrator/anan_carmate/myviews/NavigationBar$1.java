/*
 * Click listener for the first tab. A tap calls the owning bar's selectTab with index 0.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class NavigationBar$1 implements android.view.View.OnClickListener {
	final NavigationBar navigationBar;

	NavigationBar$1(NavigationBar navigationBar) {
		this.navigationBar = navigationBar;
	}

	@Override
	public void onClick(View v) {
		navigationBar.selectTab(0);
	}
}
