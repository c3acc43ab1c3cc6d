/*
 * Suspends the activity's observer while a row is swiped open. The observer is suspended when the
 * delegate accepts a reveal and resumed after the delegate handles a completed swipe. Dismissals
 * go straight to the delegate and leave the observer as it is.
 */
package com.cylavo.dialer;

import android.widget.ImageView;

import com.cylavo.dialer.ui.SwipeCallback;
import com.cylavo.dialer.ui.SwipeListView;

/**
 * Passes every call on to the delegate and mirrors the swipe state into the observer.
 */
class SwipeListenerWrapper implements SwipeCallback {

	SwipeListenerWrapper(PickContactActivity activity, SwipeCallback swipecallback) {
		host = activity;
		delegate = swipecallback;
	}

	@Override
	public void onItemSwiped(SwipeListView swipeListView, int position) {
		delegate.onItemSwiped(swipeListView, position);
		host.observer.setSuspended(false);
	}

	@Override
	public boolean onItemRevealed(SwipeListView swipeListView, int position,
			ImageView leftImageView, ImageView rightImageView) {
		boolean flag = delegate.onItemRevealed(swipeListView, position, leftImageView,
				rightImageView);
		// A refused reveal (false) leaves the observer unchanged.
		if (flag)
			host.observer.setSuspended(true);
		return flag;
	}

	@Override
	public boolean onItemDismissed(SwipeListView swipeListView,
			int position, boolean checked) {
		return delegate.onItemDismissed(swipeListView, position, checked);
	}

	final PickContactActivity host;
	private final SwipeCallback delegate;
}
