/*
 * Context-menu handler for the call item. It keeps the Context and RankedEntry it was built with,
 * and on click opens the quick-call dialog for the entry's contact data through the activity's
 * support fragment manager. The builder adds it only for entries that have a phone number.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.MenuItem;

import com.cylavo.search.RankedEntry;
import com.cylavo.dialer.dialog2.QuickCallDialog;

class CallMenuListener implements MenuItem.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final ContactContextMenuBuilder owner;

    /**
     * Context of the view that opened the menu; it is held until the item is chosen and read only
     * then.
     */
    private final Context context;
    private final RankedEntry contact;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    CallMenuListener( final ContactContextMenuBuilder owner, final Context context,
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
        QuickCallDialog.createQuickCallDialog(((android.support.v4.app.FragmentActivity)context).getSupportFragmentManager(), contact.data);
        // True consumes the click so the menu does no further dispatch.
        return true;
    }
}
