/*
 * Menu item handler that calls DialActivity.addCalendarEvent for a call log entry's number. When a
 * contact is known, its display name is passed as the name.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;

class DialEntryOrContactClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;
    private final CallLogEntry entry;

    DialEntryOrContactClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // With a contact, the name follows the activity's sortByLastName flag.
        if (this.contact != null) {
            DialActivity.addCalendarEvent(this.owner.activity, this.contact.getDisplayName(this.owner.activity.sortByLastName), this.entry.number);
        } else {
            // With no contact, the number fills both slots; for example, entry number 5550100
            // gives addCalendarEvent(activity, "5550100", "5550100").
            DialActivity.addCalendarEvent(this.owner.activity, this.entry.number, this.entry.number);
        }
        return true;
    }
}
