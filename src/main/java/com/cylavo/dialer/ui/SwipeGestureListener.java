/*
 * Gesture callbacks that drive a horizontal swipe on a list row, sharing state through the
 * SwipeListView's fields. onDown records the touched row, and onScroll sums the finger's travel.
 * Once that travel is clearly horizontal, onScroll asks the swipe listener to reveal the row's
 * buttons, shows an image of the row in the swipe frame and moves it with the finger. onFling
 * closes the frame using the fling's speed.
 */
package com.cylavo.dialer.ui;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class SwipeGestureListener implements GestureDetector.OnGestureListener {
	final SwipeListView listView;
	
	/**
	 * Travel since the last down, in pixels; positive when the finger moves left, as
	 * GestureDetector reports previous minus current position.
	 */
	float scrollX;
	float scrollY;
	int touchSlop;
	
	SwipeGestureListener(SwipeListView listView) {
		this.listView = listView;
		final ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
		touchSlop = vc.getScaledTouchSlop();
	};
	
	@Override
	public boolean onDown(MotionEvent e) {
		scrollX = 0;
		scrollY = 0;
		
		final int position = listView.pointToPosition((int) e.getX(), (int) e.getY());
		// A touch on another row closes any open frame at once and makes that row the swipe
		// candidate.
		if (position != listView.swipedPosition) {
			listView.closeSwipeFrame(false, 0);
			listView.swipedPosition = position;
		} else {
			if (listView.isSwipeFrameVisible()) {
				listView.cancelPendingAnimation();
				// Seeds scrollX so the drag resumes from the frame's current spot: with a 100 px
				// left button and the swiper at -60, scrollX is -40 and moveContent gets 40.
				scrollX = -(listView.swiper.getLeft() + listView.leftButton.getWidth());
			}
		}
			
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if (listView.isSwipeFrameVisible()) {
			listView.closeSwipeFrame(true, (int) velocityX);
			// Flags the fling so the detector's ACTION_UP handling does not settle the frame a
			// second time.
			listView.pendingAnimation = true;
		}
		
		return listView.isSwipeFrameVisible();
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scrollX += distanceX;
		scrollY += distanceY;

		final View view = listView.getChildAt(listView.swipedPosition - listView.getFirstVisiblePosition());
		// view is null when the swiped row is off screen or no row was hit; nothing starts while
		// the list itself scrolls.
		if (view != null && !listView.listScrolling) {
    		if (!listView.isSwipeFrameVisible()) {
    			// Starts only past the touch slop and when mostly horizontal: with slop 16 and
    			// scrollX 30, scrollY 10 starts a swipe but scrollY 20 does not.
    			if (Math.abs(scrollX) > touchSlop && Math.abs(scrollX) > 2*Math.abs(scrollY)) {
   					// Icons are cleared before onItemRevealed, which receives both buttons.
   					listView.leftButton.setImageDrawable(null);
   					listView.rightButton.setImageDrawable(null);
   					if (listView.swipeListener != null &&
   					        listView.swipeListener.onItemRevealed(listView, listView.swipedPosition,
   					                listView.leftButton, listView.rightButton)) {
	    				scrollX = 0;
	    				
	                    // Pressed, selected and focus states are cleared before the cache is
	                    // rebuilt, so the snapshot shows the row plainly; the bitmap is copied out
	                    // of the view's drawing cache.
	                    view.destroyDrawingCache();
	                    view.setSelected(false);
	                    view.setPressed(false);
	                    view.clearFocus();
	                    view.setDrawingCacheBackgroundColor(0);
	                    view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
	                    view.buildDrawingCache();
	                    listView.contentView.setImageBitmap(Bitmap.createBitmap(view.getDrawingCache()));
	
	                    final int actualFrameWidth = listView.rightButton.getWidth() + listView.leftButton.getWidth();
	                    // The swiper spans the list width plus both buttons, and the frame is laid
	                    // over the row's top and height.
	                    final int swipeFrameWidth = listView.getWidth() + actualFrameWidth;
	                    ((FrameLayout.LayoutParams) listView.swiper.getLayoutParams()).width = swipeFrameWidth;
	                    ((ViewGroup.MarginLayoutParams) listView.swipeFrame.getLayoutParams()).topMargin = view.getTop();
	                    ((ViewGroup.MarginLayoutParams) listView.swipeFrame.getLayoutParams()).height = view.getHeight();
	                    ThemeManager.getInstance().getCurrentTheme().applyBackground(listView.swipeFrame, "list_swipe_bg");
	                    // applyBackground can give the frame its drawable's padding, so padding is
	                    // reset afterwards.
	                    listView.swipeFrame.setPadding(0, 0, 0, 0);
	                    listView.swipeFrame.setVisibility(View.VISIBLE);
	                    listView.swipeFrame.requestLayout();
	    				
	    				listView.cancelPendingAnimation();
   					}
    			}
    		}

			if (listView.isSwipeFrameVisible()) {
				listView.moveContent((int) -scrollX);
			}
		}

		return listView.isSwipeFrameVisible();
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
