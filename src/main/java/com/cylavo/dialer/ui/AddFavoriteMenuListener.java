/*
 * Menu-item handler that marks one contact as a favourite. The context menu builder creates it
 * with the long-pressed RankedEntry, and a click sets that entry's contact data to starred.
 */
package com.cylavo.dialer.ui;

import android.view.MenuItem;

import com.cylavo.search.RankedEntry;

class AddFavoriteMenuListener implements MenuItem.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
	final ContactContextMenuBuilder owner;
	
	private final RankedEntry contact;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
	AddFavoriteMenuListener( final ContactContextMenuBuilder owner, final RankedEntry contact ) {
		this.owner = owner;
		this.contact = contact;
	}

    ////////////////////////////////////////////////////////////////////////////
    // Implement MenuItem.OnMenuItemClickListener
    ////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		// The builder adds this item only when the entry is not starred, and adds the remove item
		// otherwise.
		contact.data.setStarred(true);
	    // Returning true consumes the click, so the menu does no further handling.
	    return true;
	}
}
