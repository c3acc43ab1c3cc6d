/*
 * A click on this preference opens the time-range dialog in the activity's dialog host, and
 * returning true marks the click as handled.
 */
package com.cylavo.dialer;

import android.preference.Preference;

import com.cylavo.dialer.dialog2.TimeRangeDialog;

class PrefActionClickListener implements Preference.OnPreferenceClickListener {

	PrefActionClickListener(PrefActivity activity) {
		host = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference arg0) {
		TimeRangeDialog.show(host.getDialogHost());
		return true;
	}

	final PrefActivity host;
}
