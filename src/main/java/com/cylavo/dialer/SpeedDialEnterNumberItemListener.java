/*
 * Grid menu handler that opens number entry for a 1-based key with nothing prefilled.
 * SpeedDialContextMenuListener adds it only when the key's stored number is blank.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

class SpeedDialEnterNumberItemListener implements MenuItem.OnMenuItemClickListener {
    private final int key;
    final SpeedDialContextMenuListener owner;

    SpeedDialEnterNumberItemListener(SpeedDialContextMenuListener speeddialcontextmenulistener, int key) {
        owner = speeddialcontextmenulistener;
        this.key = key;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        owner.gridLayout.activity.enterNumber(key, "");
        return true;
    }
}
