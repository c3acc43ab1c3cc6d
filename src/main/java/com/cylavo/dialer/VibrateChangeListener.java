/*
 * Plays a preview of a new vibration setting. AppPrefs.parseHapticPercent turns the preference
 * string into a length, and the Vibrator runs for that many milliseconds at once.
 */
package com.cylavo.dialer;

import android.os.Vibrator;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import com.cylavo.dialer.numbers.AppPrefs;

class VibrateChangeListener implements OnPreferenceChangeListener {
    final PrefActivity activity;
    
    private final Vibrator vibrator;

    VibrateChangeListener(PrefActivity activity, Vibrator vibrator) {
        this.activity = activity;
        this.vibrator = vibrator;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final int vt = AppPrefs.parseHapticPercent((String)newValue);
        // Without a Vibrator nothing plays, but the value is still accepted. cancel stops any
        // earlier preview before the new one starts.
        if (vibrator != null) {
            vibrator.cancel();
            vibrator.vibrate(vt);
        }
        return true;
    }
}
