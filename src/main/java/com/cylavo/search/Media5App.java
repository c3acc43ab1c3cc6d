/*
 * Sends a CALL intent on a tel: URI for the number, which launch confines to the given package.
 */
package com.cylavo.search;

import android.content.Intent;
import android.net.Uri;

class Media5App extends CallApp {

	Media5App(String name, String label) {
		super(name, label);
	}
	
	@Override
	protected Intent[] buildIntents(String number) {
		return new Intent []{ 
				new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null))};
	}

}
