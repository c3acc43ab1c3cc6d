/*
 * Menu item handler that calls PhoneIntents.placeCall with the owner's activity, the stored
 * SourceInfo's number and true.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.PhoneIntents;
import com.cylavo.search.SourceInfo;

class ShareRecordClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final SourceInfo source;

    ShareRecordClickListener(DialContextMenuListener dialcontextmenulistener, SourceInfo sourceInfo) {
        this.owner = dialcontextmenulistener;
        this.source = sourceInfo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is read from the owner when clicked, and returning true consumes the click.
        PhoneIntents.placeCall(this.owner.activity, this.source.number, true);
        return true;
    }
}
