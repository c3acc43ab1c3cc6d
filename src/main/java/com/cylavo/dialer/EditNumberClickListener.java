/*
 * Handles the edit-number menu item for a call-log row with a contact. Grouped mode opens
 * EditNumberDialog for the contact; otherwise the entry's raw number is placed in the activity's
 * digits through setDigits.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.EditNumberDialog;

class EditNumberClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final boolean grouped;
    private final Contact contact;
    private final CallLogEntry entry;

    EditNumberClickListener(DialContextMenuListener dialContextMenuListener, boolean grouped, Contact contact, CallLogEntry entry) {
        owner = dialContextMenuListener;
        this.grouped = grouped;
        this.contact = contact;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // grouped comes from the menu builder and is true only for mergeBy 1 with filter 0.
        if (grouped) {
            EditNumberDialog.showEditNumber(owner.activity.getFragmentHost(), contact);
        } else {
            owner.activity.setDigits(entry.rawNumber);
        }
        return true;
    }
}
