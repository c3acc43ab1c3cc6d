/*
 * Grid menu handler for an assigned key. It stores an empty string for that 1-based key, then
 * calls refreshEntries on the grid so every cell is rebound from the stored values.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.dialer.numbers.AppPrefs;

class SpeedDialUnassignItemListener implements MenuItem.OnMenuItemClickListener {
    private final int key;
    final SpeedDialContextMenuListener owner;

    SpeedDialUnassignItemListener(SpeedDialContextMenuListener speeddialcontextmenulistener, int key) {
        owner = speeddialcontextmenulistener;
        this.key = key;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        AppPrefs.getInstance().setSpeedDial(key, "");
        owner.gridLayout.refreshEntries();
        return true;
    }
}
