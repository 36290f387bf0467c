/*
 * Click listener for the second tab. A tap calls the owning bar's selectTab with index 1.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class NavigationBar$2 implements android.view.View.OnClickListener {
	final NavigationBar navigationBar;

	NavigationBar$2(NavigationBar navigationBar) {
		this.navigationBar = navigationBar;
	}

	@Override
	public void onClick(View v) {
		navigationBar.selectTab(1);
	}
}
