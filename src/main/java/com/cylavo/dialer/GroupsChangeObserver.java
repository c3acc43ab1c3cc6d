/*
 * Calls GroupsFragment.refreshView(false) on every cache change, whichever Uri changed.
 */
package com.cylavo.dialer;

import android.net.Uri;

import com.cylavo.contacts.CacheObserver;

class GroupsChangeObserver extends CacheObserver {

	final GroupsFragment host;
	
	GroupsChangeObserver(GroupsFragment host) {
		this.host = host;
	}
	
	@Override
	protected void onValueChanged(Uri url) {
		host.refreshView(false);
	}

}
