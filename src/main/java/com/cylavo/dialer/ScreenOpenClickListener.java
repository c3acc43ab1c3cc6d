/*
 * Preference click handler that starts a new PrefActivity above the current one, with the integer
 * extra "screen" set to 4, and consumes the click.
 */
package com.cylavo.dialer;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class ScreenOpenClickListener implements OnPreferenceClickListener {
    final PrefActivity activity;

    ScreenOpenClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, PrefActivity.class)
                .putExtra("screen", 4));
        return true;
    }
}
