/*
 * Menu item handler that calls showGroupPicker on the stored contact with the owner's activity. It
 * returns true so the menu treats the click as consumed.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class PrimaryActionClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    PrimaryActionClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.contact.showGroupPicker(this.owner.activity);
        return true;
    }
}
