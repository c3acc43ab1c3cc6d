/*
 * Wraps another swipe callback, forwards every event to it, and pauses the favorites fragment's
 * cache observer while a row's actions are revealed. A reveal that the delegate reports as handled
 * suspends the observer. A completed swipe lifts the suspension after the delegate has run.
 * Dismissals pass straight through.
 */
package com.cylavo.dialer;

import android.widget.ImageView;

import com.cylavo.dialer.ui.SwipeCallback;
import com.cylavo.dialer.ui.SwipeListView;

class FavoritesSwipeListener implements SwipeCallback {

	final FavoritesPageHolder host;

	private final SwipeCallback delegate;

	FavoritesSwipeListener(FavoritesPageHolder host, SwipeCallback delegate) {
		this.host = host;
		this.delegate = delegate;
	}

	@Override
	public void onItemSwiped(SwipeListView listView, int position) {
		delegate.onItemSwiped(listView, position);
		host.host.observer.setSuspended(false);
	}

	@Override
	public boolean onItemRevealed(SwipeListView listView, int position, ImageView left, ImageView right) {
		boolean handled = delegate.onItemRevealed(listView, position, left, right);
		// A reveal the delegate does not handle leaves the observer running.
		if (handled) {
			host.host.observer.setSuspended(true);
		}
		return handled;
	}

	@Override
	public boolean onItemDismissed(SwipeListView v, int item, boolean fromLeft) {
		return delegate.onItemDismissed(v, item, fromLeft);
	}

}
