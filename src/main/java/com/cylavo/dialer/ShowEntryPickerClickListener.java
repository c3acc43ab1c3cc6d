/*
 * Menu item handler that calls the five-argument VoipCallDialog.show overload for the stored call
 * log entry.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.dialer.dialog2.VoipCallDialog;

class ShowEntryPickerClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ShowEntryPickerClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The entry's number is passed twice, in both slots before the flag, followed by true and
        // null; other listeners use the four-argument form.
        VoipCallDialog.show(this.owner.activity.fragmentManager(), this.entry.number, this.entry.number, true, null);
        return true;
    }
}
