/*
 * Updates the picker's confirm button after a selection changes. With 3 contacts selected it shows
 * the ok label followed by "(3)" and is enabled. With none selected it shows only the ok label and
 * is disabled.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.ui.CompletionCallback;

class SelectionCountCallback implements CompletionCallback {

	SelectionCountCallback(PickContactActivity activity) {
		host = activity;
	}

	@Override
	public void onComplete() {
		int count = host.adapter.getSelected().size();
		if (count > 0) {
			host.confirmButton.setText((new StringBuilder(host.getString(android.R.string.ok))).append("(")
					.append(count).append(")").toString());
			host.confirmButton.setEnabled(true);
		} else {
			host.confirmButton.setText(android.R.string.ok);
			host.confirmButton.setEnabled(false);
		}
	}

	final PickContactActivity host;
}
