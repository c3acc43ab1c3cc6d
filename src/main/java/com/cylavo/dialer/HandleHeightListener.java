package com.cylavo.dialer;

import com.cylavo.dialer.ui.MyListView;
import com.cylavo.dialer.ui.SlidingDrawerHandle;
import com.cylavo.dialer.ui.ThemeChangeListener;

class HandleHeightListener implements ThemeChangeListener{

	final ViewContactActivity activity;
	HandleHeightListener(ViewContactActivity activity){
		this.activity=activity;
	}
	/**
	 * The list clip is reset to the handle's bottom after each move or layout of the handle.
	 * entryList must be a MyListView.
	 */
	@Override
	public void onPositionChanged() {
		((MyListView)activity.entryList).setClipPosition(((SlidingDrawerHandle)activity.callLogDrawer.getHandle()).getBottom());
	}

}
