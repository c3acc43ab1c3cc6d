/*
 * Menu item handler that calls VoipCallDialog.show with the owner's fragment manager, the stored
 * call log entry's number, true and null.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.dialer.dialog2.VoipCallDialog;

class ShowEntryDetailsClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ShowEntryDetailsClickListener(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // This is the same four-argument number overload that the PhoneData and SourceInfo
        // listeners use.
        VoipCallDialog.show(this.owner.activity.fragmentManager(), this.entry.number, true, null);
        return true;
    }
}
