/*
 * Hands tests the SharedPreferences field of the AppPrefs singleton, which this class can read
 * because it sits in the same package.
 */
package com.cylavo.dialer.numbers;

import android.content.SharedPreferences;

/**
 * The preferences that AppPrefs reads. AppPrefs is bound once per JVM to the first test's
 * application, so tests write settings through this rather than through a later application.
 */
public class AppPrefsAccess {
    public static SharedPreferences prefs() {
        return AppPrefs.getInstance().prefs;
    }
}
