/*
 * Menu item handler that calls VoipCallDialog.show with the owner's fragment manager, the stored
 * PhoneData's number, true and null.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.dialog2.VoipCallDialog;

class ShowContactGroupPickerClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final PhoneData phoneData;

    ShowContactGroupPickerClickListener(DialContextMenuListener dialcontextmenulistener, PhoneData phoneData) {
        this.owner = dialcontextmenulistener;
        this.phoneData = phoneData;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // This passes a bare number rather than a contact, so it uses the number overload of show.
        VoipCallDialog.show(this.owner.activity.fragmentManager(), this.phoneData.number, true, null);
        return true;
    }
}
