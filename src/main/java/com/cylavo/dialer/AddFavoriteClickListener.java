/*
 * Marks a contact as a favorite by setting its starred flag to true. The context menu adds this
 * listener only for contacts that are not already starred.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class AddFavoriteClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    AddFavoriteClickListener(DialContextMenuListener dialContextMenuListener, Contact contact) {
        owner = dialContextMenuListener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        contact.setStarred(true);
        return true;
    }
}
