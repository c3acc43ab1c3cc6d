/*
 * Handles the VoIP call menu item for a call-log row with a contact by opening VoipCallDialog with
 * the same true and null trailing arguments in both cases.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.VoipCallDialog;

class VoipCallClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final boolean grouped;
    private final Contact contact;
    private final CallLogEntry entry;

    VoipCallClickListener(DialContextMenuListener dialContextMenuListener, boolean grouped, Contact contact, CallLogEntry entry) {
        owner = dialContextMenuListener;
        this.grouped = grouped;
        this.contact = contact;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // When grouped (mergeBy 1, filter 0) the dialog gets the whole contact; otherwise it gets
        // only this entry's raw number.
        if (grouped)
            VoipCallDialog.show(owner.activity.getFragmentHost(), contact, true, null);
        else
            VoipCallDialog.show(owner.activity.getFragmentHost(), entry.rawNumber, true, null);
        return true;
    }
}
