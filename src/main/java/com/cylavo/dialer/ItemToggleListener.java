/*
 * Keeps the activity's excludeVoipApps collection in step with a per-app toggle. Switching the
 * toggle on removes the CallApp's package name, and switching it off adds the name, so the
 * collection lists the apps switched off.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import com.cylavo.search.CallApp;

class ItemToggleListener implements OnPreferenceChangeListener {
    final PrefActivity activity;
    
    private final CallApp source;
    
    ItemToggleListener(PrefActivity activity, CallApp source) {
        this.activity = activity;
        this.source = source;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (((Boolean)newValue).booleanValue()) {
            activity.excludeVoipApps.remove(source.getPackageName());
        } else {
            activity.excludeVoipApps.add(source.getPackageName());
        }
        return true;
    }
}
