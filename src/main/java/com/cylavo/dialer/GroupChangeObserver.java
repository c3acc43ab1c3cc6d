/*
 * Calls GroupContactsActivity.refresh(false) on every cache change, whichever Uri changed.
 */
package com.cylavo.dialer;

import android.net.Uri;

import com.cylavo.contacts.CacheObserver;

class GroupChangeObserver extends CacheObserver {

	final GroupContactsActivity activity;
	
	GroupChangeObserver(GroupContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onValueChanged(Uri url) {
		activity.refresh(false);
	}

}
