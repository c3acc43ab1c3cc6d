/*
 * When the preference's new value is accepted, it is cast to a String and given to
 * TheApp.applyLocale. Only if that returns true is the activity refreshed through ActivityHelper
 * and the ProviderGeocoder cache cleared. The value is accepted in every case.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import com.cylavo.search.ProviderGeocoder;
import com.cylavo.dialer.numbers.ActivityHelper;

class ApplyChangeListener implements OnPreferenceChangeListener {
    final PrefActivity activity;

    ApplyChangeListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (TheApp.applyLocale((String)newValue)) {
            ActivityHelper.refreshActivity(activity, true);
            ProviderGeocoder.getInstance().clearCache();
        }
        return true;
    }
}
