/*
 * Menu item handler that calls VoipCallDialog.show with the owner's fragment manager, the stored
 * SourceInfo's number, true and null.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.SourceInfo;
import com.cylavo.dialer.dialog2.VoipCallDialog;

class ShowRecordDetailsClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final SourceInfo source;

    ShowRecordDetailsClickListener(DialContextMenuListener dialcontextmenulistener, SourceInfo sourceInfo) {
        this.owner = dialcontextmenulistener;
        this.source = sourceInfo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment manager is read when the item is clicked, and true consumes the click.
        VoipCallDialog.show(this.owner.activity.fragmentManager(), this.source.number, true, null);
        return true;
    }
}
