/*
 * Menu item handler that calls PhoneIntents.dial with the owner's activity and the number field of
 * the stored SourceInfo.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.PhoneIntents;
import com.cylavo.search.SourceInfo;

class ShareRecordAltClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final SourceInfo source;

    ShareRecordAltClickListener(DialContextMenuListener dialcontextmenulistener, SourceInfo sourceInfo) {
        this.owner = dialcontextmenulistener;
        this.source = sourceInfo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is fetched at click time; a null source would throw here instead of opening
        // anything.
        PhoneIntents.dial(this.owner.activity, this.source.number);
        return true;
    }
}
