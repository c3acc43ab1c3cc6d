/*
 * Handles the view-contact menu item for a call-log row with a contact by starting
 * ViewContactActivity with the contact's lookup URI.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ViewContactClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ViewContactClickListener(DialContextMenuListener dialContextMenuListener, Contact contact) {
        owner = dialContextMenuListener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Passes true, as the forward swipe does for plain call-log rows.
        ViewContactActivity.startWithUri(owner.activity, contact.getLookupUri(), true);
        return true;
    }
}
