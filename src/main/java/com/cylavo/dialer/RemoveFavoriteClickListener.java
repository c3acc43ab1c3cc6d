/*
 * Removes a contact from favorites by setting its starred flag to false. The context menu adds
 * this listener only for contacts that are already starred.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class RemoveFavoriteClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    RemoveFavoriteClickListener(DialContextMenuListener dialContextMenuListener, Contact contact) {
        owner = dialContextMenuListener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        contact.setStarred(false);
        return true;
    }
}
