/*
 * Handles dialer codes typed into search. "*#06#" shows the device identifier in a dialog, and
 * codes wrapped in "*#*#" and "#*#*" are sent as secret-code broadcasts.
 */
package com.cylavo.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cylavo.dialer.dialog2.MessageDialog;

import android.support.v4.app.FragmentActivity;

public class DialCodes {

	/**
	 * Returns 1 for the wrapped form, and 2 for other codes that start with '#' or '*' and end
	 * with '#'; anything else is 0. A code made only of '#' and '*' is 0. "*#06#" is kind 2, but a
	 * code that starts "*#*#" without the "#*#*" ending is 0.
	 */
	private static int codeKind(String code) {
		if (!TextUtils.isEmpty(code)) {
			int len;
			int numCount;
			char c;
			len = code.length();
			numCount = 0;
			for (int i = 0; i < len; i++) {
				c = code.charAt(i);
				if (c == '#' ||
				    c == '*')
					continue;
				numCount++;
			}
			if (numCount < 1)
				return 0;
			if (code.startsWith("*#*#")) {
				if (code.endsWith("#*#*"))
					return 1;
			}
			else {
				c = code.charAt(0);
				if (c == '#' ||
				    c == '*') {
					if (code.endsWith("#"))
						return 2;
				}
			}
		}
		return 0;
	}

	static void dispatchByPhoneType(Context context) {
		// phoneType keeps the type after the first read. 1 and 2 are TelephonyManager's GSM and
		// CDMA constants; other types show nothing.
		if (phoneType == -1) {
			TelephonyManager telephonymanager = (TelephonyManager)
					context.getSystemService(Context.TELEPHONY_SERVICE);
			phoneType = telephonymanager.getPhoneType();
		}
		if (phoneType == 1)
			showImei(context);
		else
			if (phoneType == 2)
				showMeid(context);
	}

	public static boolean handleDialCode(Context context,
			String code) {
		int kind = codeKind(code);
		if (kind == 2) {
			if (TextUtils.equals("*#06#", code)) {
				dispatchByPhoneType(context);
				return true;
			}
		} else if (kind == 1) {
			context.sendBroadcast(new Intent("android.provider.Telephony.SECRET_CODE",
					Uri.parse((new StringBuilder("android_secret_code://")).
							append(code.substring(4, code.length() - 4)).toString())));
			return true;
		}
		return false;
	}

	static void showImei(Context context) {
		TelephonyManager telephonymanager;
		String deviceString;
		telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceString = telephonymanager.getDeviceId();
		// context must be a FragmentActivity, or the cast throws.
		MessageDialog.showMessage(((FragmentActivity) context).getSupportFragmentManager(), "IMEI", deviceString);
	}

	static void showMeid(Context context) {
		TelephonyManager telephonymanager;
		String deviceString;
		telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceString = telephonymanager.getDeviceId();
		MessageDialog.showMessage(((FragmentActivity) context).getSupportFragmentManager(), "MEID", deviceString);
	}

	static int phoneType = -1;

}
