/*
 * Keeps the bits of flag in PrefActivity.additionalFieldsFlags in step with a boolean preference:
 * true sets them and false clears them, leaving all other bits untouched.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

class FlagToggleListener implements OnPreferenceChangeListener {
    final PrefActivity activity;
    
    private final int flag;
    
    FlagToggleListener(PrefActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // For example, with flag 4 and flags 3, true gives 7 and false gives 3. newValue must be a
        // Boolean, or the cast throws.
        if (((Boolean)newValue).booleanValue()) {
            activity.additionalFieldsFlags |= flag;
        } else {
            activity.additionalFieldsFlags &= ~flag;
        }
        return true;
    }
}
