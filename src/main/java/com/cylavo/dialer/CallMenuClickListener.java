/*
 * Menu item handler that adds a calendar event for a call-log source, titled with the matched
 * contact's display name when there is one and with the raw number otherwise.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.SourceInfo;
import com.cylavo.contacts.Contact;

class CallMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener parent;
    private final Contact contact;
    private final SourceInfo entry;

    CallMenuClickListener(DialContextMenuListener parent, Contact contact, SourceInfo entry) {
        this.parent = parent;
        this.contact = contact;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The name follows the activity's sortByLastName setting; with no matched contact the
        // number is passed as both the title and number arguments.
        if (contact != null) {
            DialActivity.addCalendarEvent(parent.activity, contact.getDisplayName(parent.activity.sortByLastName), entry.number);
        } else {
            DialActivity.addCalendarEvent(parent.activity, entry.number, entry.number);
        }
        // Returning true tells Android the click is consumed.
        return true;
    }
}
