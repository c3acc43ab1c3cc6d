/*
 * Menu item handler that calls ViewContactActivity.startWithNumber with the owner's activity, the
 * stored SourceInfo's number and false.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.SourceInfo;

class ViewContactFromRecordClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final SourceInfo source;

    ViewContactFromRecordClickListener(DialContextMenuListener dialcontextmenulistener, SourceInfo sourceInfo) {
        this.owner = dialcontextmenulistener;
        this.source = sourceInfo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // This goes by number rather than lookup URI, so it needs only the SourceInfo's number
        // field.
        ViewContactActivity.startWithNumber(this.owner.activity, this.source.number, false);
        return true;
    }
}
