/*
 * Describes an installable calling app and places a call to a number through it. Subclasses supply
 * the intents for a number, and launch tries them in order. The installed check, icon and label
 * are looked up in the package manager by package name, with the constructor label as fallback.
 */
package com.cylavo.search;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.cylavo.dialer.TheApp;

public abstract class CallApp {
	private final String packageName;
	protected final String label;

	protected CallApp(String packageName, String label) {
		this.packageName = packageName;
		this.label = label;
	}

	public boolean isInstalled() {
		try {
			TheApp.instance.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	protected abstract Intent[] buildIntents(String number);

	protected boolean usesPackage() {
		return true;
	}

	public Drawable getIcon() {
		try {
			PackageManager pm = TheApp.instance.getPackageManager();
			return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
		} catch (Exception e) {
		}
		return null;
	}

	public boolean launch(String number) {
		for (Intent intent : buildIntents(number)) {
			try {
				// NEW_TASK lets startActivity work from a context that is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (usesPackage())
					intent.setPackage(getPackageName());
				// A throw here, such as when no activity matches, moves on to the next intent; the
				// method returns false only when every intent fails.
				TheApp.instance.startActivity(intent);
				return true;
			} catch (Exception e) {
				// continue
			}
		}
		return false;
	}

	public CharSequence getLabel() {
		try {
			PackageManager pm = TheApp.instance.getPackageManager();
			return pm.getApplicationInfo(packageName, 0).loadLabel(pm);
		} catch (Exception e) {
			return label;
		}
	}

	public String getPackageName() {
		return packageName;
	}
}
