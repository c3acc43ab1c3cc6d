/*
 * Menu item handler that calls remove() on the stored call log entry.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class ReleaseEntryClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ReleaseEntryClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Unlike the sibling listeners, this call takes no activity from the owner; true consumes
        // the click.
        this.entry.remove();
        return true;
    }
}
