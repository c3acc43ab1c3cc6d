/*
 * Entry menu handler that calls the activity's assignContact for the entry's key, the same step
 * SpeedDialReassignChoiceListener takes for position 0; it places no call itself.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

class SpeedDialCallListener implements MenuItem.OnMenuItemClickListener {
    private final SpeedDialEntry entry;
    final EntryContextMenuListener owner;

    SpeedDialCallListener(EntryContextMenuListener entrycontextmenulistener, SpeedDialEntry speeddialentry) {
        owner = entrycontextmenulistener;
        entry = speeddialentry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        owner.activity.assignContact(entry.key);
        return true;
    }
}
