/*
 * A click on this preference opens the appointment-text dialog through the activity's dialog host,
 * and returning true marks the click as handled.
 */
package com.cylavo.dialer;

import android.preference.Preference;

import com.cylavo.dialer.dialog2.AppointmentTextDialog;

class OtherPrefClickListener implements Preference.OnPreferenceClickListener {

	OtherPrefClickListener(PrefActivity activity) {
		host = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference arg0) {
		AppointmentTextDialog.newInstance(host.getDialogHost());
		return true;
	}

	final PrefActivity host;
}
