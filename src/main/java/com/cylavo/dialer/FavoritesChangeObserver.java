/*
 * Responds to every cache change, whatever the Uri, by calling
 * FavoritesFragment.refreshView(false).
 */
package com.cylavo.dialer;

import android.net.Uri;

import com.cylavo.contacts.CacheObserver;

class FavoritesChangeObserver extends CacheObserver {

	final FavoritesFragment host;
	
	FavoritesChangeObserver(FavoritesFragment host) {
		this.host = host;
	}
	
	@Override
	protected void onValueChanged(Uri url) {
		host.refreshView(false);
	}

}
