/*
 * Callback run with the index of a tapped photo cell that is not last.
 */
package com.solrator.anan_carmate.adapter;

public interface ImageAdapter$OnItemClickListener {
            void onItemClick(int position);
	}
