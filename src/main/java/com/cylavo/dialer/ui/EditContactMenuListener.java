/*
 * Context-menu handler that opens the contact editor for one contact, using the Context captured
 * when the menu was built. The builder adds it for every RankedEntry row; unlike most menu
 * listeners here, its constructor takes the entry before the context.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.MenuItem;

import com.cylavo.search.RankedEntry;

class EditContactMenuListener implements MenuItem.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final ContactContextMenuBuilder owner;

    private final RankedEntry contact;
    private final Context context;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    EditContactMenuListener( final ContactContextMenuBuilder owner,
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
    	contact.data.openEditor(context);
        return true;
    }
}
