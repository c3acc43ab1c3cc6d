/*
 * Accepts any change to the attached preference and shows an alert with the restart-required
 * message. Returning true keeps the new value, and no restart is started here.
 */
package com.cylavo.dialer;

import android.preference.Preference;

import com.cylavo.dialer.dialog2.MessageDialog;

class RestartPromptPrefListener implements Preference.OnPreferenceChangeListener {

	RestartPromptPrefListener(PrefActivity activity) {
		host = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		MessageDialog.showMessage(host.getDialogHost(),
				host.getString(android.R.string.dialog_alert_title),
				host.getString(R.string.msg_app_restart_required));
		return true;
	}

	final PrefActivity host;
}
