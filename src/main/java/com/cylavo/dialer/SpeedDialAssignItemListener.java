package com.cylavo.dialer;

import android.view.MenuItem;

class SpeedDialAssignItemListener implements MenuItem.OnMenuItemClickListener {
    private final int key;
    final SpeedDialContextMenuListener owner;

    SpeedDialAssignItemListener(SpeedDialContextMenuListener speeddialcontextmenulistener, int key) {
        owner = speeddialcontextmenulistener;
        this.key = key;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // key counts from 1, not a child index, because that is what the
        // context menu passes.
        owner.gridLayout.activity.assignContact(key);
        return true;
    }
}
