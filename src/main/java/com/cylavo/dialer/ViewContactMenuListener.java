package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class ViewContactMenuListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener parent;
    private final CallLogEntry contact;

    ViewContactMenuListener(DialContextMenuListener parent, CallLogEntry contact) {
        this.parent = parent;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Looks the contact up by the call-log number alone; true matches the flag the list's
        // call-log click path passes.
        ViewContactActivity.startWithNumber(parent.activity, contact.number, true);
        return true;
    }
}
