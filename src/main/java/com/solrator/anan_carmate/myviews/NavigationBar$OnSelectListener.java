/*
 * Receives the newly selected tab index, clamped to 0 through 3, after each change.
 */
package com.solrator.anan_carmate.myviews;

public abstract interface NavigationBar$OnSelectListener {
	public abstract void onSelect(int i);
}
