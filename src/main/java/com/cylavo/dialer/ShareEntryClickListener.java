/*
 * Menu item handler that calls PhoneIntents.addToContacts with the owner's activity and the stored
 * call log entry's number.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.PhoneIntents;
import com.cylavo.contacts.CallLogEntry;

class ShareEntryClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ShareEntryClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is read from the owner per click, and true stops the menu from passing the
        // click on.
        PhoneIntents.addToContacts(this.owner.activity, this.entry.number);
        return true;
    }
}
