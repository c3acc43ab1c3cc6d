package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class DialNumberMenuListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener parent;
    private final CallLogEntry entry;

    DialNumberMenuListener(DialContextMenuListener parent, CallLogEntry entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // There is no entry name here, so the raw number is passed as both arguments.
        DialActivity.addCalendarEvent(parent.activity, entry.number, entry.number);
        return true;
    }
}
