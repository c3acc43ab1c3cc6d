/*
 * Records when a call that went off-hook ends, and reacts to package installs, updates and
 * removals. An off-hook state sets a flag in the "callstate" preferences. The next idle state,
 * acted on only while that flag is set, stores the end time that getLastCallEndTime reads back,
 * then clears the flag. Unless the view-calls-on-call-end preference is on, that idle state also
 * closes the dial and contacts screens whose static resumed flag is false. Package changes reload
 * settings and the widget, and sometimes refresh the phone index.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.telecom.TelecomManager;
import com.cylavo.contacts.PhoneIndex;
import com.cylavo.dialer.numbers.AppPrefs;

public class CommonReceiver extends BroadcastReceiver {

	/**
	 * Returns 0 until an off-hook call has ended at least once, since the key is never written
	 * before then.
	 */
	public static long getLastCallEndTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("callstate", Context.MODE_PRIVATE);
		return sp.getLong("lastOffhookedCallEndTime", 0L);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			SharedPreferences sp = context.getSharedPreferences("callstate", Context.MODE_PRIVATE);

			String extra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if (TextUtils.equals(extra, TelephonyManager.EXTRA_STATE_IDLE)) {
				// Idle also follows ringing that was never answered, so without the flag missed or
				// rejected calls would be stored as ended calls.
				if (sp.getBoolean("offhookFlag", false)) {
					if (!AppPrefs.getInstance().isViewCallsOnCallEnd()) {
						if (!DialActivity.resumed) {
							Activity dialActivity = DialActivity.instance;
							if (dialActivity != null) {
								// Before KitKat the activity's task is moved to the background
								// instead of the activity being finished.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
									dialActivity.moveTaskToBack(true);
								else
									dialActivity.finish();
							}
						}
						if (!ContactsTabActivity.resumed) {
							Activity contactsActivity = ContactsTabActivity.activeInstance;
							if (contactsActivity != null) {
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
									contactsActivity.moveTaskToBack(true);
								else
									contactsActivity.finish();
							}
						}
					}
					// The time is committed before the flag is removed, so a repeated idle
					// broadcast finds no flag and leaves this end time unchanged.
					sp.edit().putLong("lastOffhookedCallEndTime", System.currentTimeMillis()).commit();
					sp.edit().remove("offhookFlag").commit();
				}
			} else if (TextUtils.equals(extra, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				sp.edit().putBoolean("offhookFlag", true).commit();
			}
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action) ||
				Intent.ACTION_PACKAGE_REPLACED.equals(action) ||
				Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			Uri uri = intent.getData();
			String pkg = uri != null ? uri.getSchemeSpecificPart() : "";
			// The call log is refreshed only when the changed package is the default dialer (known
			// from API 23 on) and is not this app.
			if (Build.VERSION.SDK_INT >= 23 && TextUtils.equals(pkg, ((TelecomManager) context.getSystemService(
					Context.TELECOM_SERVICE)).getDefaultDialerPackage()) &&
					!TextUtils.equals(pkg, "com.cylavo.dialer")) {
				PhoneIndex.getInstance().refresh();
			}
			// These two run for every added, replaced or removed package, whether or not the index
			// was refreshed.
			TheApp.reloadSettings();
			TheApp.updateWidget();
		}
	}

}
