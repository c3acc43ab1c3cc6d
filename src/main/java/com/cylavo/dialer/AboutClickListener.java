/*
 * Preference click handler that passes its owning PrefActivity to AboutActivity.openDonate and
 * reports the click as handled.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class AboutClickListener implements OnPreferenceClickListener {
    final PrefActivity activity;

    AboutClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AboutActivity.openDonate(activity);
        return true;
    }
}
