/*
 * Looks up place descriptions for phone numbers from a geocoding content provider and keeps up to
 * 400 results in an LRU cache keyed by number. checkProvider tracks whether the provider can be
 * reached and clears the cache whenever that changes; geocode marks it unreachable when a query
 * returns no cursor. getInstance returns the single instance in ProviderGeocoderHolder.
 */
package com.cylavo.search;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cylavo.dialer.TheApp;

public class ProviderGeocoder {
	//Geocoding
	private static final Uri PROVIDER_URI = Uri.parse("content://com.cylavo.provider.geocoder");
	
	private boolean providerAvailable = false;
	private final android.support.v4.util.LruCache cache = new android.support.v4.util.LruCache(400);
	
	public static ProviderGeocoder getInstance() {return ProviderGeocoderHolder.instance;}
	
	public String geocode(String number, boolean offline, boolean checkCache) {
		
		String geocode = null;
		
		// Null or empty numbers, and numbers shorter than three characters, give an empty string
		// without any lookup.
		if (TextUtils.isEmpty(number)) {
			return "";
		}
		if (number.length() < 3) {
			return "";
		}
		
		if (checkCache) {
		// read from cache
			synchronized (cache) {
				geocode = (String)cache.get(number);
			}
		}
		
		if (geocode != null) {
			return geocode;
		}
		
		// Offline, a cache miss or a skipped cache returns null rather than an empty string.
		if (offline) {
			return null;
		}

		//query the geocoder content provider
        String [] selects = {number,TheApp.countryCode, LocaleUtils.getCurrentLocale().toString(), checkCache ? "" : null};
		Cursor c = TheApp.context.getContentResolver().
			query(PROVIDER_URI, null, null, selects, null);
		// No rows give an empty string, which is still cached when checkCache is set, so later
		// calls skip the query. A null cursor returns null and marks the provider unavailable.
		if (c != null) {
			if (c.moveToFirst()) {
				geocode = c.getString(0);
			} else {
				geocode = "";
			}
			c.close();
			if (geocode != null && checkCache) {
				synchronized (cache) {
					cache.put(number, geocode);
				}
			}
		}
		else {
			providerAvailable = false;
		}
		
		return geocode;
	}

	public void checkProvider() {
		boolean oldState = providerAvailable;
		try {
			ContentProviderClient client = TheApp.context.getContentResolver().
                    acquireContentProviderClient(PROVIDER_URI);
			if (client != null) {
				providerAvailable = true;
				client.release();
			}
			else {
				providerAvailable = false;
			}
		}
		catch (Exception ex) {
			providerAvailable = false;
		}

		if (oldState != providerAvailable) {
			clearCache();
		}
	}
	
	public void clearCache() {
		synchronized (cache) {
			cache.evictAll();
		}
	}
	
	public boolean isProviderAvailable() {
		return providerAvailable;
	}
	
}
