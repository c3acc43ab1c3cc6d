/*
 * Menu item handler that calls sendSms on the stored call log entry, passing the owner's activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class ApplyEntryAltClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ApplyEntryAltClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is looked up through the owner at click time, so a null entry or owner
        // activity fails here rather than in the constructor.
        this.entry.sendSms(this.owner.activity);
        return true;
    }
}
