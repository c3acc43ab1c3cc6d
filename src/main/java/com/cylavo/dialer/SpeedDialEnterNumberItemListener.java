package com.cylavo.dialer;

import android.view.MenuItem;

class SpeedDialEnterNumberItemListener implements MenuItem.OnMenuItemClickListener {
    private final int position;
    final SpeedDialContextMenuListener owner;

    SpeedDialEnterNumberItemListener(SpeedDialContextMenuListener speeddialcontextmenulistener, int i) {
        owner = speeddialcontextmenulistener;
        position = i;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // Starts number entry for the key with nothing prefilled, since this item is only offered
        // for a blank key.
        owner.gridLayout.activity.enterNumber(position, "");
        return true;
    }
}
