/*
 * Supplies the device's region code for phone number handling. Detection runs once, and its answer
 * is stored in a static field that all callers share.
 */
package com.cylavo.search;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryDetector {

	private static String cachedCountry;

	/**
	 * Tries the SIM country, then the default locale, then "US"; a candidate is kept only if
	 * countryCodes.getSupportedRegions() contains it.
	 */
	private static String detectCountry(Context context) {
		context = context.getApplicationContext();
		String s = null;
		if (
		TextUtils.isEmpty(s) || !countryCodes.getSupportedRegions().contains(s)) {
			// Any failure in here is caught and leaves s null, so the locale check runs next. That
			// covers a missing telephony service and a null SIM ISO string reaching toUpperCase.
			try {
				TelephonyManager telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				s = telephonymanager.getSimCountryIso().toUpperCase();
			} catch (Exception exception) {
				s = null;
			}
		}
		if (TextUtils.isEmpty(s) || !countryCodes.getSupportedRegions().contains(s)) {
			s = Locale.getDefault().getCountry().toUpperCase();
		}
		if (TextUtils.isEmpty(s) || !countryCodes.getSupportedRegions().contains(s)) {
			s = "US";
		}
		return s;
	}

	public static String getCountry(Context context) {
		// Only the first call's context is used; later calls return the stored value whatever
		// context they pass.
		if (cachedCountry == null) {
			cachedCountry = detectCountry(context);
		}
		return cachedCountry;
	}

	/**
	 * Shared libphonenumber instance; every candidate code must appear in its supported-region
	 * set.
	 */
	public static com.google.i18n.phonenumbers.PhoneNumberUtil countryCodes = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();

}
