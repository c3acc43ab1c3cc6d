/*
 * Entry menu handler that stores null as the entry's speed-dial number and then refreshes the
 * activity. SpeedDialDeleteListener stores an empty string instead.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.dialer.numbers.AppPrefs;

class SpeedDialRemoveListener implements MenuItem.OnMenuItemClickListener {
    private final SpeedDialEntry entry;
    final EntryContextMenuListener owner;

    SpeedDialRemoveListener(EntryContextMenuListener entrycontextmenulistener, SpeedDialEntry speeddialentry) {
        owner = entrycontextmenulistener;
        entry = speeddialentry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        AppPrefs.getInstance().setSpeedDial(entry.key, null);
        owner.activity.refresh();
        return true;
    }
}
