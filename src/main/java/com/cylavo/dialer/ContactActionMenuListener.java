/*
 * Menu item handler that opens the group picker for one contact, with the parent listener's
 * activity as context.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ContactActionMenuListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener parent;
    private final Contact contact;

    ContactActionMenuListener(DialContextMenuListener parent, Contact contact) {
        this.parent = parent;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The contact is used directly, so it must be non-null when this listener is built.
        contact.showGroupPicker(parent.activity);
        return true;
    }
}
