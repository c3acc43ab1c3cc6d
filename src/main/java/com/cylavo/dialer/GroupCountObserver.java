/*
 * Whenever the adapter's data changes, rewrites the activity title as the group title plus the
 * item count, for example "Family (4)".
 */
package com.cylavo.dialer;

import android.database.DataSetObserver;

class GroupCountObserver extends DataSetObserver {

	final GroupContactsActivity activity;
	
	GroupCountObserver(GroupContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged() {
		
		activity.titleView.setText(activity.group.title + " (" + activity.adapter.getCount() + ")");
		super.onChanged();
	}
	
}
