/*
 * Callback run with the index whose delete button was tapped.
 */
package com.solrator.anan_carmate.adapter;

public interface ImageAdapter$OnItemDeleteListener {
            void onItemDelete(int position);
	}
