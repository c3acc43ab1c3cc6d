/*
 * Context-menu handler that opens the contact screen for an entry through its lookup URI. It makes
 * the same call the list's item click makes when the click action is not calling. The builder adds
 * it first for every RankedEntry row.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.MenuItem;

import com.cylavo.search.RankedEntry;
import com.cylavo.dialer.ViewContactActivity;

class ViewContactMenuListener implements MenuItem.OnMenuItemClickListener {
    private final RankedEntry contact;
    private final Context context;

    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final ContactContextMenuBuilder owner;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    ViewContactMenuListener( final ContactContextMenuBuilder owner, final Context context,
    						 final RankedEntry contact )
	{
    	this.owner = owner;
		this.context = context;
		this.contact = contact;
	}

    ////////////////////////////////////////////////////////////////////////////
	// Implement MenuItem.OnMenuItemClickListener
	////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onMenuItemClick(final MenuItem item) {
    	// No cast is made, so any Context works; the false flag matches the one the row click
    	// passes.
    	ViewContactActivity.startWithUri(context, contact.data.getLookupUri(), false);
    	return true;
	}
}
