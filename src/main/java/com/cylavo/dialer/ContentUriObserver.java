/*
 * Cache observer for the contacts fragment: any change notification, whatever its URI, calls
 * refreshView(false) on the fragment.
 */
package com.cylavo.dialer;

import android.net.Uri;

class ContentUriObserver extends com.cylavo.contacts.CacheObserver {

	ContentUriObserver(ContactsFragment contactsFragment) {
		host = contactsFragment;
	}

	@Override
	protected void onValueChanged(Uri uri) {
		host.refreshView(false);
	}

	final ContactsFragment host;
}
