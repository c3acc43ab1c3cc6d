/*
 * Context-menu handler for the VoIP call item. On click it shows the VoIP call dialog for the
 * contact through the captured activity's support fragment manager. The builder adds it only for
 * entries with a phone number, labelled as the call item plus a VoIP suffix.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.MenuItem;

import com.cylavo.search.RankedEntry;
import com.cylavo.dialer.dialog2.VoipCallDialog;

class VoipCallMenuListener implements MenuItem.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final ContactContextMenuBuilder owner;

    /**
     * Held from menu build time and read only when the item is clicked.
     */
    private final Context context;
    private final RankedEntry contact;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    VoipCallMenuListener( final ContactContextMenuBuilder owner, final Context context,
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
        // The captured context must be an android.support.v4.app.FragmentActivity, or this cast throws
        // ClassCastException.
        VoipCallDialog.show(((android.support.v4.app.FragmentActivity)context).getSupportFragmentManager(), contact.data, true, null);
        // The true and null arguments are passed unchanged on every click, and returning true
        // consumes the click.
        return true;
    }
}
