/*
 * Hides the soft keyboard of the picker's search field once the list starts scrolling. onScroll
 * does nothing.
 */
package com.cylavo.dialer;

import android.widget.AbsListView;

class ScrollKeyboardListener implements AbsListView.OnScrollListener {

	ScrollKeyboardListener(PickContactActivity activity) {
		host = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than 0 (SCROLL_STATE_IDLE) is touch or fling scrolling, so only the
		// return to idle leaves the keyboard alone.
		if (scrollState != 0) {
			host.inputManager.hideSoftInputFromWindow(host.searchBar.getEditText()
					.getWindowToken(), 0);
		}
	}

	final PickContactActivity host;
}
