/*
 * Entry menu handler that opens number entry for the entry's key with an empty prefill.
 * SpeedDialReassignChoiceListener passes the entry's current numberText instead.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

class SpeedDialEditListener implements MenuItem.OnMenuItemClickListener {
    private final SpeedDialEntry entry;
    final EntryContextMenuListener owner;

    SpeedDialEditListener(EntryContextMenuListener entrycontextmenulistener, SpeedDialEntry speeddialentry) {
        owner = entrycontextmenulistener;
        entry = speeddialentry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        owner.activity.enterNumber(entry.key, "");
        return true;
    }
}
