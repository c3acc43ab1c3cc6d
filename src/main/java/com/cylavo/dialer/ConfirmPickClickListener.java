/*
 * Confirm button for the picker: it collects the adapter's selected contact ids and returns them
 * as a long array under RESULT_EXTRA with RESULT_OK, then finishes the activity.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmPickClickListener implements View.OnClickListener {

	ConfirmPickClickListener(PickContactActivity activity) {
		host = activity;
	}

	@Override
	public void onClick(View v) {
		gnu.trove.set.hash.TLongHashSet selection = host.adapter
				.getSelected();
		Intent result = new Intent();
		// An empty selection still yields an empty array together with RESULT_OK.
		result.putExtra(PickContactActivity.RESULT_EXTRA, selection.toArray());
		host.setResult(Activity.RESULT_OK, result);
		host.finish();
	}

	final PickContactActivity host;
}
