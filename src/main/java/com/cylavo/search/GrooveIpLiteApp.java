/*
 * Places a call with a CALL intent on a gvoipfree: URI holding the number, restricted to the given
 * package.
 */
package com.cylavo.search;

import android.content.Intent;
import android.net.Uri;

class GrooveIpLiteApp extends CallApp {

	GrooveIpLiteApp(String name, String label) {
		super(name, label);
	}

	@Override
	protected Intent[] buildIntents(String number) {
		return new Intent []{ 
				new Intent(Intent.ACTION_CALL, Uri.fromParts("gvoipfree", number, null))};
	}

}
