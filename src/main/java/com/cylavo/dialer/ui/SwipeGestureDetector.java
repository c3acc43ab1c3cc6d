/*
 * Feeds every event to the gesture listener, then settles an open swipe frame on finger lift; its
 * result makes the caller consume events while the frame shows.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureDetector extends GestureDetector {
	final SwipeListView listView;

	SwipeGestureDetector(SwipeListView listView,
			Context context, OnGestureListener li) {
		super(context, li);
		this.listView = listView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean res;
		
		super.onTouchEvent(ev); // need to call super to operate OnGestureListener 
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP) {
			// A fling is reported inside super.onTouchEvent for this same ACTION_UP, so
			// pendingAnimation already shows whether one started.
			if (!listView.pendingAnimation) {
				if (listView.isSwipeFrameVisible()) {
					if (!listView.completeSwipe()) {
						listView.closeSwipeFrame(true, 0);
					}
				}
			}

			res = false;
		} else {
			res = listView.isSwipeFrameVisible();
		}

		return res;
	}
}
