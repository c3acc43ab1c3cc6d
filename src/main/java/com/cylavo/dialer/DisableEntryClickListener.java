/*
 * Menu item handler that clears the stored contact's starred flag with setStarred(false).
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class DisableEntryClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    DisableEntryClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Setting rather than toggling means extra clicks have no further effect; a null contact
        // would throw here.
        this.contact.setStarred(false);
        return true;
    }
}
