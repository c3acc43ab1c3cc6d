/*
 * Animates the swipe frame toward its rest position, where the swiper's left edge sits at minus
 * the left button's width. It re-posts itself every 10 ms until completeSwipe reports done or that
 * position is crossed.
 */
package com.cylavo.dialer.ui;

class SwipeScroller implements Runnable {
	final SwipeListView listView;
	int velocity;
	
	SwipeScroller(SwipeListView swipeList, int velocity) {
		this.listView = swipeList;
		this.velocity = velocity;
	}
	
	@Override
	public void run() {
		final int currentX = listView.swiper.getLeft();
		// accelerate towards the rest position; hide the frame once it is passed
		final int acceleration;
		if (currentX > -listView.leftButton.getWidth()) {
			acceleration = -100;
		} else {
			acceleration = 100;
		}
		// Step over 10 ms at the mean of old and new velocity, truncated: velocity 0 with
		// acceleration -100 gives step 0, then -1.
		int scrollX = (velocity + velocity + acceleration) * 10 / 1000 / 2;
		velocity += acceleration;
		scrollX += currentX;
		
		final boolean cancel;
		if (currentX > -listView.leftButton.getWidth()) {
			cancel = scrollX < -listView.leftButton.getWidth();
		} else {
			cancel = scrollX > -listView.leftButton.getWidth();
		}
		if (cancel) {
			listView.closeSwipeFrame(false, 0);
		} else {
	        listView.moveContent(scrollX + listView.leftButton.getWidth());
	        if (!listView.completeSwipe()) {
	        	listView.swipeFrame.postDelayed(this, 10);
	        }
		}
	}
}
