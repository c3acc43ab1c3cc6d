/*
 * Restores preferences from the backup, shows a short toast with the outcome, and then rebuilds
 * the advanced preference screen.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.widget.Toast;

import com.cylavo.dialer.numbers.AppPrefs;

class RestorePrefClickListener implements Preference.OnPreferenceClickListener {

	RestorePrefClickListener(PrefActivity activity) {
		host = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference arg0) {
		// The screen is detached before the restore and rebuilt afterwards, whether the restore
		// succeeds or fails, so the shown entries are created fresh from the stored values.
		host.setPreferenceScreen(null);
		boolean flag = AppPrefs.getInstance().restoreBackup();
		Toast.makeText(host, flag ? R.string.restore_ok : R.string.restore_fail, 0).show();
		host.setPreferenceScreen(host.createAdvancedPrefs());
		return true;
	}

	final PrefActivity host;
}
