package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;

class ViewContactMenuListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener parent;
    private final CallLogEntry entry;

    ViewContactMenuListener(DialContextMenuListener parent, CallLogEntry entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Looks the entry up by the call-log number alone; true matches the flag the list's
        // call-log click path passes.
        ViewContactActivity.startWithNumber(parent.activity, entry.number, true);
        return true;
    }
}
