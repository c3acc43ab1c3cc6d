/*
 * Menu item handler that calls PhoneIntents.webSearch, passing the owner's activity and the stored
 * call log entry's number.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.PhoneIntents;
import com.cylavo.contacts.CallLogEntry;

class ShareEntryAltClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ShareEntryAltClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The owner's activity is resolved at click time; returning true tells the menu the click
        // was handled.
        PhoneIntents.webSearch(this.owner.activity, this.entry.number);
        return true;
    }
}
