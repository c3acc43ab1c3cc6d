/*
 * Menu item handler that calls sendSms on the stored call log entry with the owner's activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class ApplyEntryClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ApplyEntryClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.entry.sendSms(this.owner.activity);
        // True consumes the click, so the menu does not go on to any other callback for this item.
        return true;
    }
}
