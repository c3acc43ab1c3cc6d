/*
 * Cancel button for the contact picker: it sets RESULT_CANCELED with no data intent, then finishes
 * the activity.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.view.View;

class CancelPickClickListener implements View.OnClickListener {

	CancelPickClickListener(PickContactActivity activity) {
		host = activity;
	}

	@Override
	public void onClick(View v) {
		host.setResult(Activity.RESULT_CANCELED);
		host.finish();
	}

	final PickContactActivity host;
}
