/*
 * Calls through whatever app handles sip: URIs rather than a named package. It reports itself
 * installed when any activity resolves a sip CALL intent, and it shows its given label with no
 * icon.
 */
package com.cylavo.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.cylavo.dialer.TheApp;

class SipApp extends CallApp {

	SipApp(String name, String label) {
		super(name, label);
	}

	@Override
	public boolean isInstalled() {
		try {
			Intent callIntent = new Intent(Intent.ACTION_CALL,
					Uri.fromParts("sip", "12345678", null));
			return TheApp.instance.getPackageManager()
					.queryIntentActivities(callIntent, 0).size() > 0;
		} catch (Exception e) {
		}
		return false;
	}
	
	@Override
	protected Intent[] buildIntents(String number) {
		return new Intent []{ 
				new Intent(Intent.ACTION_CALL, Uri.fromParts("sip", number, null))};
	}

	@Override
	protected boolean usesPackage() {
		// Leaves the intent unbound to a package, so the system can pick any sip handler.
		return false;
	}


	@Override
	public Drawable getIcon() {
		return null;
	}

	@Override
	public CharSequence getLabel() {
		return label;
	}
	

}
