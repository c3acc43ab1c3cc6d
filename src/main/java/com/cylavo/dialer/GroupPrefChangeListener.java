/*
 * When the boolean preference changes, cancels any queued group loader and starts a new
 * GroupCategoryLoader for the category, with the new value as its onlyWithNumber flag. The
 * activity keeps the latest loader in groupLoader.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.cylavo.search.AsyncJob;

class GroupPrefChangeListener implements Preference.OnPreferenceChangeListener {

	GroupPrefChangeListener(PrefActivity activity,
			PreferenceCategory preferencecategory) {
		host = activity;
		category = preferencecategory;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (host.groupLoader != null)
			host.groupLoader.cancelQueued();
		host.groupLoader = new GroupCategoryLoader(host, (Boolean) newValue,
				category);
		host.groupLoader.start(AsyncJob.WORKER_SMALL_JOB);
		return true;
	}

	final PrefActivity host;
	private final PreferenceCategory category;
}
