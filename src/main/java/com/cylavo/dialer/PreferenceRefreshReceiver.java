/*
 * Broadcast receiver that, for every broadcast it receives, rebuilds the main preferences with
 * createMainPrefs and installs them as the activity's screen, whatever the intent holds.
 */
package com.cylavo.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PreferenceRefreshReceiver extends BroadcastReceiver {
    final PrefActivity activity;
    
    PreferenceRefreshReceiver(PrefActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setPreferenceScreen(activity.createMainPrefs());
    }
};
