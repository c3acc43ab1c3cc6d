/*
 * Menu item handler that removes the star from one contact by calling setStarred(false).
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ClearFlagMenuListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener parent;
    private final Contact contact;

    ClearFlagMenuListener(DialContextMenuListener parent, Contact contact) {
        this.parent = parent;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The contact is dereferenced without a null check, so the caller must supply one.
        contact.setStarred(false);
        return true;
    }
}
