/*
 * Context-menu handler that starts a calendar event for a contact, passing the contact's display
 * name and subtitle to DialActivity.addCalendarEvent. The builder adds it for every RankedEntry
 * row.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.view.MenuItem;

import com.cylavo.search.RankedEntry;
import com.cylavo.dialer.DialActivity;

class CreateAppointmentMenuListener implements MenuItem.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////
    final ContactContextMenuBuilder owner;

    private final Context context;
    private final RankedEntry contact;

    ////////////////////////////////////////////////////////////////////////////
    // Con/destructors
    ////////////////////////////////////////////////////////////////////////////
    CreateAppointmentMenuListener( final ContactContextMenuBuilder owner, final Context context,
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
        // owner.owner reaches the list adapter through the menu builder, so the name uses the same
        // nameOrder as the menu title.
        DialActivity.addCalendarEvent(context,
        		contact.data.getDisplayName(owner.owner.nameOrder), contact.data.getSubtitle());
        // True marks the click as consumed.
        return true;
    }
}
