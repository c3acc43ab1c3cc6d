/*
 * Cache observer that calls SpeedDialActivity.refresh whenever a watched value changes, whichever
 * entity Uri is reported.
 */
package com.cylavo.dialer;

import android.net.Uri;

import com.cylavo.contacts.CacheObserver;

class SpeedDialObserver extends CacheObserver {
    final SpeedDialActivity activity;

    SpeedDialObserver(SpeedDialActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onValueChanged(Uri entity) {
        activity.refresh();
    }
};
