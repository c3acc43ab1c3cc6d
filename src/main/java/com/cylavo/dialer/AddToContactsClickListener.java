/*
 * Handles the add-to-contacts menu item for a call-log row that has no contact. It passes the
 * owning activity and the entry's raw number to PhoneIntents.addToContacts, and returns true to
 * consume the click.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.search.PhoneIntents;

class AddToContactsClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    AddToContactsClickListener(DialContextMenuListener dialContextMenuListener, CallLogEntry entry) {
        owner = dialContextMenuListener;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        PhoneIntents.addToContacts(owner.activity, entry.rawNumber);
        return true;
    }
}
