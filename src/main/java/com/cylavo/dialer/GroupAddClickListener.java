/*
 * Click handler that calls GroupContactsActivity.addMembers.
 */
package com.cylavo.dialer;

import android.view.View;

class GroupAddClickListener implements View.OnClickListener {

	final GroupContactsActivity activity;
	
	GroupAddClickListener(GroupContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.addMembers();
	}

}
