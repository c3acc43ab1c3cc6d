/*
 * Handles a click on the backup preference. It runs the app-preferences backup and shows a short
 * toast with the outcome. On success it also refreshes the summary of a separate preference with
 * the backup date.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.widget.Toast;

import com.cylavo.dialer.numbers.AppPrefs;

class BackupPrefClickListener implements Preference.OnPreferenceClickListener {

	BackupPrefClickListener(PrefActivity activity, Preference preference) {
		host = activity;
		summaryTarget = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean flag = AppPrefs.getInstance().backup();
		Toast.makeText(host, flag ? R.string.backup_ok : R.string.backup_fail, 0).show();
		// The summary is rewritten only after a successful backup, so a failed backup leaves the
		// previous date shown.
		if (flag)
			summaryTarget.setSummary(host.getString(R.string.pref_summary_backup, host.getBackupDate()));
		return true;
	}

	final PrefActivity host;
	private final Preference summaryTarget;
}
