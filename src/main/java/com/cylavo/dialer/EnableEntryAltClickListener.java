/*
 * Menu item handler that calls setStarred(true) on the stored contact and reports the click as
 * handled.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class EnableEntryAltClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    EnableEntryAltClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // This sets the flag rather than toggling it, so clicking again keeps the contact starred.
        this.contact.setStarred(true);
        return true;
    }
}
