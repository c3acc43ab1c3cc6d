/*
 * Clears the manager's current theme when a package broadcast names the package that theme was
 * loaded from, so getCurrentTheme falls back to the default theme.
 */
package com.cylavo.dialer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

class PackageChangeReceiver extends BroadcastReceiver {
	final ThemeManager manager;
	
	PackageChangeReceiver(ThemeManager manager) {
		this.manager = manager;
	}
	
	String getPackageFromIntent(Intent intent) {
		Uri uri = intent.getData();
		// Package broadcasts carry a package: URI whose scheme-specific part is the package name.
		return uri != null ? uri.getSchemeSpecificPart() : "";
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (TextUtils.equals(getPackageFromIntent(intent), manager.getCurrentTheme().getPackageName()))
			manager.currentTheme = null;
	}
}
