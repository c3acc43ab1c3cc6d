/*
 * Pushes the new value of a boolean preference into PhoneticUtil's multi-reading setting and
 * always accepts the change.
 */
package com.cylavo.dialer;

import android.preference.Preference;

import com.cylavo.search.PhoneticUtil;

class BooleanPrefChangeListener implements Preference.OnPreferenceChangeListener {

	BooleanPrefChangeListener(PrefActivity activity) {
		host = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue is cast to Boolean, so this listener can only be attached to a boolean
		// preference.
		PhoneticUtil.setMultiReading(((Boolean) newValue).booleanValue());
		return true;
	}

	final PrefActivity host;
}
