/*
 * Entry menu handler that clears the entry's speed-dial slot by storing an empty string, then asks
 * the activity to refresh. SpeedDialRemoveListener does the same with null.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.dialer.numbers.AppPrefs;

class SpeedDialDeleteListener implements MenuItem.OnMenuItemClickListener {
    private final SpeedDialEntry entry;
    final EntryContextMenuListener owner;

    SpeedDialDeleteListener(EntryContextMenuListener entrycontextmenulistener, SpeedDialEntry speeddialentry) {
        owner = entrycontextmenulistener;
        entry = speeddialentry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        AppPrefs.getInstance().setSpeedDial(entry.key, "");
        owner.activity.refresh();
        return true;
    }
}
