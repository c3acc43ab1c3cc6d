/*
 * On any change to its preference, it posts a DelayedClearTask to the activity's content view.
 * KeepInMemory.update then runs on a later pass of the main thread's queue, after this callback
 * has returned true and the value has been accepted.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

class DelayedClearListener implements OnPreferenceChangeListener {
    final PrefActivity activity;
    
    DelayedClearListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, Object newValue) {
        activity.findViewById(android.R.id.content).post(new DelayedClearTask(this));
        return true;
    }
}
