/*
 * Click listener for the fourth and last tab. A tap calls the owning bar's selectTab with index 3.
 */
package com.solrator.anan_carmate.myviews;

import android.view.View;

class NavigationBar$4 implements android.view.View.OnClickListener {
	final NavigationBar navigationBar;

	NavigationBar$4(NavigationBar navigationBar) {
		this.navigationBar = navigationBar;
	}

	@Override
	public void onClick(View v) {
		navigationBar.selectTab(3);
	}
}
