/*
 * Menu item handler that calls ViewContactActivity.startWithNumber with the owner's activity, the
 * stored call log entry's number and false.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class ViewContactFromEntryAltClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ViewContactFromEntryAltClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // This works from a raw number rather than a lookup URI, because an entry carries only its
        // number here.
        ViewContactActivity.startWithNumber(this.owner.activity, this.entry.number, false);
        return true;
    }
}
