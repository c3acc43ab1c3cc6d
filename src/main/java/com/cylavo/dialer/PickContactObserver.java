/*
 * Cache observer for the picker: any change notification, whatever its URI, calls
 * refreshView(false) on the activity.
 */
package com.cylavo.dialer;

import android.net.Uri;

import com.cylavo.contacts.CacheObserver;

class PickContactObserver extends CacheObserver {

	PickContactObserver(PickContactActivity activity) {
		host = activity;
	}

	@Override
	protected void onValueChanged(Uri uri) {
		host.refreshView(false);
	}

	final PickContactActivity host;
}
