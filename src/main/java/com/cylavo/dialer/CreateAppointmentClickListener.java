/*
 * Handles the create-appointment menu item by passing the display name and the entry's raw number
 * to DialActivity.addCalendarEvent.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class CreateAppointmentClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    /**
     * The menu builder passes its header here, which in this path is the contact's display name in
     * the activity's sort order.
     */
    private final String displayName;
    private final CallLogEntry entry;

    CreateAppointmentClickListener(DialContextMenuListener dialContextMenuListener, String displayName, CallLogEntry entry) {
        owner = dialContextMenuListener;
        this.displayName = displayName;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        DialActivity.addCalendarEvent(owner.activity, displayName, entry.rawNumber);
        return true;
    }
}
