/*
 * Menu item handler that calls showGroupPicker on the stored contact, using the activity held by
 * the owner.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ReleaseEntryThirdClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ReleaseEntryThirdClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The owner's activity is fetched per click; true means no other callback handles it.
        this.contact.showGroupPicker(this.owner.activity);
        return true;
    }
}
