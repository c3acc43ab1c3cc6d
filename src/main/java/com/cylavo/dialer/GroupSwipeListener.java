/*
 * Wraps another swipe callback, forwards every event to it, and pauses the activity's cache
 * observer while a row's actions are revealed. A handled reveal suspends the observer. A completed
 * swipe lifts the suspension after the delegate has run. Dismissals pass straight through.
 */
package com.cylavo.dialer;

import android.widget.ImageView;

import com.cylavo.dialer.ui.SwipeCallback;
import com.cylavo.dialer.ui.SwipeListView;

class GroupSwipeListener implements SwipeCallback {

	final GroupContactsActivity activity;

	private final SwipeCallback delegate;

	GroupSwipeListener(GroupContactsActivity activity, SwipeCallback delegate) {
		this.activity = activity;
		this.delegate = delegate;
	}

	@Override
	public void onItemSwiped(SwipeListView listView, int position) {
		delegate.onItemSwiped(listView, position);
		activity.observer.setSuspended(false);
	}

	@Override
	public boolean onItemRevealed(SwipeListView listView, int position, ImageView left, ImageView right) {
		boolean handled = delegate.onItemRevealed(listView, position, left, right);
		// A reveal the delegate does not handle leaves the observer running.
		if (handled) {
			activity.observer.setSuspended(true);
		}
		return handled;
	}

	@Override
	public boolean onItemDismissed(SwipeListView v, int item, boolean fromLeft) {
		return delegate.onItemDismissed(v, item, fromLeft);
	}

}
