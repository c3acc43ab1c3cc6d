/*
 * Menu item handler that calls showShareDialog on the stored contact with the owner's fragment
 * manager.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ReleaseGroupClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ReleaseGroupClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment manager is fetched on each click; returning true consumes the click.
        this.contact.showShareDialog(this.owner.activity.fragmentManager());
        return true;
    }
}
