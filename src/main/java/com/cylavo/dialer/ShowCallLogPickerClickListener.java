/*
 * Menu item handler that calls VoipCallDialog.show with the owner's fragment manager, the stored
 * contact, true and null.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.VoipCallDialog;

class ShowCallLogPickerClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ShowCallLogPickerClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // This is the contact overload; the number-based listeners call a different
        // VoipCallDialog.show overload.
        VoipCallDialog.show(this.owner.activity.fragmentManager(), this.contact, true, null);
        return true;
    }
}
