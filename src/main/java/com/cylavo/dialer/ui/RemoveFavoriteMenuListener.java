/*
 * Menu-item handler that clears a contact's starred flag. The menu builder adds it in place of the
 * add-favourite item when the entry is already starred.
 */
package com.cylavo.dialer.ui;

import android.view.MenuItem;

import com.cylavo.search.RankedEntry;

class RemoveFavoriteMenuListener implements MenuItem.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
	final ContactContextMenuBuilder owner;

	private final RankedEntry contact;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
	RemoveFavoriteMenuListener( final ContactContextMenuBuilder owner, final RankedEntry contact ) {
		this.owner = owner;
		this.contact = contact;
	}

    ////////////////////////////////////////////////////////////////////////////
    // Implement MenuItem.OnMenuItemClickListener
    ////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		// The change goes through the entry's contact data; the entry reference itself is not
		// replaced.
		contact.data.setStarred(false);
	    // Returning true stops further handling of the click.
	    return true;
	}
}
