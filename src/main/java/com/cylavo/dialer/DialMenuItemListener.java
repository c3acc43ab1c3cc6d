/*
 * Menu-item handler that calls DialActivity.addCalendarEvent with the activity's raw number as
 * both of its last two arguments.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

class DialMenuItemListener implements MenuItem.OnMenuItemClickListener{

	final ViewContactActivity activity;
	DialMenuItemListener(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		DialActivity.addCalendarEvent(activity, activity.rawNumber, activity.rawNumber);
		return true;
	}

}
