/*
 * Wraps an item click listener so row taps are ignored while the swipe frame is showing; a null
 * wrapped listener means clicks do nothing.
 */
package com.cylavo.dialer.ui;

import android.view.View;
import android.widget.AdapterView;

class SwipeItemClickListener implements AdapterView.OnItemClickListener {
	final SwipeListView listView;
    private final AdapterView.OnItemClickListener listener;

    SwipeItemClickListener(SwipeListView listView,
			AdapterView.OnItemClickListener li) {
		this.listView = listView;
		this.listener = li;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!listView.isSwipeFrameVisible() && listener != null) {
   			listener.onItemClick(parent, view, position, id);
		}
	}
}
