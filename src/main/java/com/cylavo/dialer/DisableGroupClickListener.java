/*
 * Menu item handler that calls setStarred(false) on the stored contact, then returns true.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class DisableGroupClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    DisableGroupClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Always passes false, so the contact ends up unstarred whatever its state was before the
        // click.
        this.contact.setStarred(false);
        return true;
    }
}
