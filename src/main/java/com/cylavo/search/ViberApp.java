/*
 * Offers two intents on one tel: URI, a call action and then a dialer action, so launch falls back
 * to the second when the first can't start.
 */
package com.cylavo.search;

import android.content.Intent;
import android.net.Uri;

class ViberApp extends CallApp {

	ViberApp(String name, String label) {
		super(name, label);
	}

	@Override
	protected Intent[] buildIntents(String number) {
    final Uri uri = Uri.fromParts("tel", number, null);
		return new Intent []{ 
	        new Intent("com.viber.voip.action.CALL", uri),
	        new Intent("com.viber.voip.action.DIALER", uri)};
	}
}
