/*
 * On any change to its preference, it posts a ReloadTask to the activity's content view.
 * KeepInMemory.update then runs after this callback has returned and the value has been accepted.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

class ReloadChangeListener implements OnPreferenceChangeListener {
    final PrefActivity activity;
    
    ReloadChangeListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, Object newValue) {
        activity.findViewById(android.R.id.content).post(new ReloadTask(this));
        return true;
    }
}
