/*
 * Menu item handler that calls ViewContactActivity.startWithUri, passing the owner's activity, the
 * contact's getLookupUri() result and false.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ViewContactFromGroupClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ViewContactFromGroupClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity and URI are both resolved at click time; returning true marks the item as
        // handled.
        ViewContactActivity.startWithUri(this.owner.activity, this.contact.getLookupUri(), false);
        return true;
    }
}
