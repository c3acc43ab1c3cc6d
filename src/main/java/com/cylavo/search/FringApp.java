/*
 * Places a call with a CALL_PRIVILEGED intent on a tel: URI holding the number, which launch
 * restricts to the given package.
 */
package com.cylavo.search;

import android.content.Intent;
import android.net.Uri;

class FringApp extends CallApp {

	FringApp(String name, String label) {
		super(name, label);
	}

	@Override
	protected Intent[] buildIntents(String number) {
		return new Intent []{ 
				new Intent("android.intent.action.CALL_PRIVILEGED", Uri.fromParts("tel", number, null))};
	}

}
