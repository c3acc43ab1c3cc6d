package com.cylavo.dialer;

import android.view.MenuItem;

class SpeedDialAssignItemListener implements MenuItem.OnMenuItemClickListener {
    private final int position;
    final SpeedDialContextMenuListener owner;

    SpeedDialAssignItemListener(SpeedDialContextMenuListener speeddialcontextmenulistener, int i) {
        owner = speeddialcontextmenulistener;
        position = i;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // position holds the key counted from 1, not a child index, because that is what the
        // context menu passes.
        owner.gridLayout.activity.assignContact(position);
        return true;
    }
}
