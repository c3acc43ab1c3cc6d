/*
 * Reacts to a change reported for a watched URI by reloading the activity's call log with false;
 * the URI itself is not used.
 */
package com.cylavo.dialer;

import android.net.Uri;

import com.cylavo.contacts.CacheObserver;

class CallLogObserver extends CacheObserver {
    final DialActivity activity;

    CallLogObserver(final DialActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onValueChanged(Uri uri) {
        // Reload the call log view
        activity.reloadCallLog(false);
    }
}
