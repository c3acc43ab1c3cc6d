/*
 * Menu item handler that passes the number field of the stored SourceInfo to setDigits on the
 * owner's activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.SourceInfo;

class SetRecordClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final SourceInfo source;

    SetRecordClickListener(DialContextMenuListener dialcontextmenulistener, SourceInfo sourceInfo) {
        this.owner = dialcontextmenulistener;
        this.source = sourceInfo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity comes from the owner at click time, and true consumes the click.
        this.owner.activity.setDigits(this.source.number);
        return true;
    }
}
