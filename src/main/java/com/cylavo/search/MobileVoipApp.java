/*
 * ACTION_DIAL on a tel: URI asks the given package to show the number for dialing rather than to
 * call it.
 */
package com.cylavo.search;

import android.content.Intent;
import android.net.Uri;

class MobileVoipApp extends CallApp {

	MobileVoipApp(String name, String label) {
		super(name, label);
	}

	@Override
	protected Intent[] buildIntents(String number) {
		return new Intent []{ 
				new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))};
	}

}
