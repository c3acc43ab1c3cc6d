/*
 * Context-menu handler that shows the group picker for a contact, using the captured Context. The
 * builder adds it only when the group cache holds at least one group, so this item appears only
 * when there are groups to choose from.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.MenuItem;

import com.cylavo.search.RankedEntry;

class SelectGroupMenuListener implements MenuItem.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
	final ContactContextMenuBuilder owner;
	
	private final RankedEntry contact;
    private final Context context;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
	SelectGroupMenuListener( final ContactContextMenuBuilder owner, 
			final RankedEntry contact, final Context context )
	{
		this.owner = owner;
		this.contact = contact;
		this.context = context;
	}

    ////////////////////////////////////////////////////////////////////////////
    // Implement MenuItem.OnMenuItemClickListener
    ////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		// No cast is made, so any Context type works here.
		contact.data.showGroupPicker(context);
	    // True consumes the click.
	    return true;
	}
}
