/*
 * Menu item handler that calls call on the stored call log entry, passing the owning
 * DialContextMenuListener's activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class ReleaseEntryDetailClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ReleaseEntryDetailClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is read at click time, and a null entry would throw here.
        this.entry.call(this.owner.activity);
        return true;
    }
}
