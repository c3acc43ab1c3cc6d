/*
 * Handles the SMS menu item for a call-log row with a contact. Grouped mode opens SmsDialog for
 * the contact so a number can be picked; otherwise the SMS goes straight from this entry.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.SmsDialog;

class SmsClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final boolean grouped;
    private final Contact contact;
    private final CallLogEntry entry;

    SmsClickListener(DialContextMenuListener dialContextMenuListener, boolean grouped, Contact contact, CallLogEntry entry) {
        owner = dialContextMenuListener;
        this.grouped = grouped;
        this.contact = contact;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // grouped is set by the menu builder: true only when mergeBy is 1 and filter is 0.
        if (grouped)
            SmsDialog.showSms(owner.activity.getFragmentHost(), contact);
        else {
            entry.sendSms(owner.activity);
        }
        return true;
    }
}
