/*
 * Wraps a context menu listener so no menu is built for a row while the swipe frame is showing; a
 * null wrapped listener means no menu at all.
 */
package com.cylavo.dialer.ui;

import android.view.ContextMenu;
import android.view.View;

class SwipeContextMenuListener implements View.OnCreateContextMenuListener {
	final SwipeListView listView;
    private final View.OnCreateContextMenuListener listener;

	SwipeContextMenuListener(SwipeListView listView,
			View.OnCreateContextMenuListener li) {
		this.listView = listView;
		this.listener = li;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (!listView.isSwipeFrameVisible() && listener != null) {
			listener.onCreateContextMenu(menu, v, menuInfo);
		}
	}
}
