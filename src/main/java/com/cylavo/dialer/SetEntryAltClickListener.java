/*
 * Menu item handler that calls setDigits on the owner's activity with the stored call log entry's
 * number.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class SetEntryAltClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    SetEntryAltClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The owner's activity is resolved per click, and true marks the item as handled.
        this.owner.activity.setDigits(this.entry.number);
        return true;
    }
}
