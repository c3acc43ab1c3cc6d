/*
 * Menu item handler that calls showGroupPicker on the stored contact with the owner's activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ReleaseEntryFifthClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ReleaseEntryFifthClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is looked up when the item is clicked; returning true stops further
        // handling.
        this.contact.showGroupPicker(this.owner.activity);
        return true;
    }
}
