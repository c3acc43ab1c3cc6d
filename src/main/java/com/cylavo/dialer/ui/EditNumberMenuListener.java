package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.MenuItem;

import com.cylavo.search.RankedEntry;
import com.cylavo.dialer.dialog2.EditNumberDialog;

/**
 * Opens the number editor before dialing. Added only for visible entries.
 */
class EditNumberMenuListener implements MenuItem.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final ContactContextMenuBuilder owner;

    private final Context context;
    private final RankedEntry contact;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    EditNumberMenuListener( final ContactContextMenuBuilder owner, final Context context,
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
        // The captured context must be a local.support.v4.app.z, or this cast throws
        // ClassCastException.
        EditNumberDialog.showEditNumber(((local.support.v4.app.z)context).m(), contact.data);
        return true;
    }
}
