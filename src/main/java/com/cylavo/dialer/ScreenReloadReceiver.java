/*
 * Broadcast receiver that calls PrefActivity.loadPlugins for every broadcast it receives, ignoring
 * the intent's action and extras.
 */
package com.cylavo.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReloadReceiver extends BroadcastReceiver {
    final PrefActivity activity;
    
    ScreenReloadReceiver(PrefActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadPlugins();
    }
};
