package com.cylavo.dialer.ui;

import android.widget.AbsListView;

class SwipeScrollListener implements AbsListView.OnScrollListener {
	final SwipeListView swipeList;
	
	SwipeScrollListener(SwipeListView swipeList) {
		this.swipeList = swipeList;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// List scrolling sets listScrolling and hides the frame. While it is set, the gesture
		// listener starts no swipe.
		swipeList.listScrolling = scrollState != SCROLL_STATE_IDLE;
		if (swipeList.listScrolling) {
			swipeList.closeSwipeFrame(false, 0);
		}
	}
}
