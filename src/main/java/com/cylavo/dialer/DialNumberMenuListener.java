package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class DialNumberMenuListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener parent;
    private final CallLogEntry contact;

    DialNumberMenuListener(DialContextMenuListener parent, CallLogEntry contact) {
        this.parent = parent;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // There is no contact name here, so the raw number is passed as both arguments.
        DialActivity.addCalendarEvent(parent.activity, contact.number, contact.number);
        return true;
    }
}
