/*
 * Any change to the attached preference refreshes the whole activity through
 * ActivityHelper.refreshActivity with true, and the new value is always accepted.
 */
package com.cylavo.dialer;

import android.preference.Preference;

import com.cylavo.dialer.numbers.ActivityHelper;

class PrefRefreshChangeListener implements Preference.OnPreferenceChangeListener {

	PrefRefreshChangeListener(PrefActivity activity) {
		host = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		ActivityHelper.refreshActivity(host, true);
		return true;
	}
	
	final PrefActivity host;
}
