/*
 * Menu item handler that marks the stored contact starred with setStarred(true).
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class EnableEntryClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    EnableEntryClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Setting rather than toggling means repeated clicks have no further effect; a null
        // contact would throw here.
        this.contact.setStarred(true);
        return true;
    }
}
