/*
 * Menu item handler that calls showGroupPicker on the stored contact, passing the owner's
 * activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ReleaseEntryAltClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ReleaseEntryAltClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is fetched when the item is clicked, and true consumes the click.
        this.contact.showGroupPicker(this.owner.activity);
        return true;
    }
}
