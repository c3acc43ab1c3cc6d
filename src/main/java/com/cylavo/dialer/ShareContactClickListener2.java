/*
 * Menu item handler that calls PhoneIntents.webSearch with the owner's activity and the stored
 * call log entry's number.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.PhoneIntents;
import com.cylavo.contacts.CallLogEntry;

class ShareContactClickListener2 implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final CallLogEntry entry;

    ShareContactClickListener2(DialContextMenuListener dialcontextmenulistener, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is read through the owner when the item is clicked; a null entry would
        // throw before the search call.
        PhoneIntents.webSearch(this.owner.activity, this.entry.number);
        return true;
    }
}
