/*
 * On any change to its preference, it posts a DelayedRefreshTask to the activity's content view.
 * The orientation is then reapplied only after this callback has returned and the new value has
 * been accepted.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

class DelayedRefreshListener implements OnPreferenceChangeListener {
    final PrefActivity activity;
    
    DelayedRefreshListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.findViewById(android.R.id.content).post(new DelayedRefreshTask(this));
        return true;
    }
}
