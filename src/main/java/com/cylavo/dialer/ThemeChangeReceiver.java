/*
 * Broadcast receiver that forwards every broadcast it gets to the activity's onThemesChanged,
 * without looking at the intent's action or data.
 */
package com.cylavo.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeChangeReceiver extends BroadcastReceiver {
    final ThemeSelectActivity activity;

    ThemeChangeReceiver(ThemeSelectActivity themeselectactivity) {
        super();
        activity = themeselectactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onThemesChanged();
    }
}
