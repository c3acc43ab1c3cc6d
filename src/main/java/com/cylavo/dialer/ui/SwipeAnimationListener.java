/*
 * Animation callback for the swipe list that, when its animation ends, hides the swipe frame and
 * forgets the swiped row.
 */
package com.cylavo.dialer.ui;

import android.view.View;
import android.view.animation.Animation;

class SwipeAnimationListener implements Animation.AnimationListener {
	final SwipeListView listView;
	
	SwipeAnimationListener(SwipeListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		listView.swipeFrame.setVisibility(View.INVISIBLE);
		// -1 marks that no row is swiped.
		listView.swipedPosition = -1;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
