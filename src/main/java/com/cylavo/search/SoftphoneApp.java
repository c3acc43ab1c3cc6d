/*
 * Builds one CALL intent on a tel: URI for the number; launch limits it to the given package.
 */
package com.cylavo.search;

import android.content.Intent;
import android.net.Uri;

class SoftphoneApp extends CallApp {

	SoftphoneApp(String name, String label) {
		super(name, label);
	}

	@Override
	protected Intent[] buildIntents(String number) {
		return new Intent []{ 
				new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null))};
	}

}
