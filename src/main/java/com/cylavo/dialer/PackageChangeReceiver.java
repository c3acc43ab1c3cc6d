/*
 * Broadcast receiver that tells TheApp about package changes. Every broadcast calls
 * onPackagesChanged, and a broadcast whose data URI names the tracked package also calls
 * onTrackedPackageChanged first.
 */
package com.cylavo.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

class PackageChangeReceiver extends BroadcastReceiver {
    final TheApp app;

    PackageChangeReceiver(TheApp theapp) {
        super();
        app = theapp;
    }

    String getSchemeSpecificPart(Intent intent) {
        Uri uri = intent.getData();
        // An intent with no data yields an empty string instead of null.
        if (uri != null)
            return uri.getSchemeSpecificPart();
        else
            return "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a package: URI the scheme-specific part is the package name, and TextUtils.equals
        // also accepts a null trackedPackage.
        if (TextUtils.equals(getSchemeSpecificPart(intent), app.trackedPackage))
            app.onTrackedPackageChanged();
        app.onPackagesChanged();
    }
}
