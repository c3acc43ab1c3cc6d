/*
 * Menu item handler that calls setStarred(false) on the stored contact and reports the click as
 * handled.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class DisableEntryAltClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    DisableEntryAltClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // This sets the flag rather than toggling it, so repeated clicks leave the contact
        // unstarred.
        this.contact.setStarred(false);
        return true;
    }
}
