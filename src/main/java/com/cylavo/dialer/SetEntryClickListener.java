/*
 * Menu item handler that passes the stored call log entry's number to setDigits on the owner's
 * activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class SetEntryClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    SetEntryClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is read when clicked; returning true keeps other menu callbacks from
        // running.
        this.owner.activity.setDigits(this.entry.number);
        return true;
    }
}
