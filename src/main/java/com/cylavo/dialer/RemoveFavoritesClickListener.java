/*
 * On click, reads the adapter's selected contact ids and shows a confirm dialog whose message
 * includes their count. The ids go to a RemoveFavoritesConfirmListener, which acts only if OK is
 * pressed.
 */
package com.cylavo.dialer;

import android.view.View;

import gnu.trove.set.hash.TLongHashSet;

import com.cylavo.dialer.dialog.ConfirmDialogFragment;
import com.cylavo.dialer.ui.ContactsListAdapter;

class RemoveFavoritesClickListener implements View.OnClickListener {

	final FavoritesFragment host;

	private final ContactsListAdapter adapter;

	RemoveFavoritesClickListener(FavoritesFragment host, ContactsListAdapter adapter) {
		this.host = host;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Read at click time; the confirm listener keeps this set, not a later selection.
		final TLongHashSet ids = adapter.getSelected();
		ConfirmDialogFragment.show(host.getFragmentManager(), 
				host.getString(R.string.menu_remove_from_favorites), 
				host.getString(R.string.message_remove_from_favorites_arg, ids.size()), 
				host.getString(android.R.string.ok), 
				host.getString(android.R.string.cancel), 
				null, 
				new RemoveFavoritesConfirmListener(this, ids));                

	}

}
