/*
 * Menu item handler that calls setStarred(true) on the stored contact, then returns true.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class EnableGroupClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    EnableGroupClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Always passes true, so the contact ends up starred whatever its state was before the
        // click.
        this.contact.setStarred(true);
        return true;
    }
}
