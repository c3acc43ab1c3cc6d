/*
 * Context-menu handler that asks the contact data to show its share dialog, handing it the support
 * fragment manager of the captured activity. The builder adds it for every RankedEntry row; its
 * constructor takes the entry before the context.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.MenuItem;

import com.cylavo.search.RankedEntry;

class ShareContactMenuListener implements MenuItem.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
	final ContactContextMenuBuilder owner;

	private final RankedEntry contact;
    /**
     * Used only at click time, to reach the fragment manager.
     */
    private final Context context;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
	ShareContactMenuListener( final ContactContextMenuBuilder owner,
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
		// The captured context must be an android.support.v4.app.FragmentActivity, or this cast throws
		// ClassCastException.
		contact.data.showShareDialog(((android.support.v4.app.FragmentActivity)context).getSupportFragmentManager());
	    // True consumes the click, so no further menu handling runs.
	    return true;
	}
}
