/*
 * Click handler that leaves the group page's remove mode by calling setRemoveMode(false) on
 * GroupContactsActivity.
 */
package com.cylavo.dialer;

import android.view.View;

class GroupDoneClickListener implements View.OnClickListener {

	final GroupContactsActivity activity;

	GroupDoneClickListener(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setRemoveMode(false);
	}

}
