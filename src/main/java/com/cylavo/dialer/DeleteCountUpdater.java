/*
 * Keeps the primary action button in step with the adapter's selection each time the callback
 * fires. With 3 ids selected, the label becomes the remove text followed by "(3)" and the button
 * is enabled; with 0, it shows the plain remove text and is disabled.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.ui.ActionButtonHost;
import com.cylavo.dialer.ui.CompletionCallback;
import com.cylavo.dialer.ui.ContactsListAdapter;

class DeleteCountUpdater implements CompletionCallback {

	private final ContactsListAdapter adapter;
	final FavoritesFragment host;

	private final ActionButtonHost actionHost;

	DeleteCountUpdater(FavoritesFragment host, ContactsListAdapter adapter, ActionButtonHost actionHost) {
		this.host = host;
		this.adapter = adapter;
		this.actionHost = actionHost;
	}

	@Override
	public void onComplete() {
		int checked = adapter.getSelected().size();
		if(checked > 0) {
			actionHost.getPrimaryButton().setText(host.getString(R.string.btn_remove) + "(" + checked + ")");
			actionHost.getPrimaryButton().setEnabled(true);
		} else {
			actionHost.getPrimaryButton().setText(R.string.btn_remove);
			actionHost.getPrimaryButton().setEnabled(false);
		}

	}

}
