/*
 * Handles the share menu item for a call-log row with a contact by having the contact show its
 * share dialog on the activity's fragment host.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ShareContactClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ShareContactClickListener(DialContextMenuListener dialContextMenuListener, Contact contact) {
        owner = dialContextMenuListener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        contact.showShareDialog(owner.activity.getFragmentHost());
        return true;
    }
}
