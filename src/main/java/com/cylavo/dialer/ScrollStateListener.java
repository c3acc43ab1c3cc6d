/*
 * Pauses the activity's data observer while the list is moving: any scroll state other than idle
 * suspends it, and returning to idle resumes it.
 */
package com.cylavo.dialer;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener{

	final ViewContactActivity activity;
	
	ScrollStateListener(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		//do nothing		
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// Both touch scrolling and flinging count as not idle, so updates stay held until the list
		// fully stops.
		if(scrollState==SCROLL_STATE_IDLE){
			activity.dataObserver.setSuspended(false);
		}else{
			activity.dataObserver.setSuspended(true);
		}
	}
}
