/*
 * Menu item handler that calls ViewContactActivity.startWithUri with the owner's activity, the
 * stored contact's lookup URI and false.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ViewContactFromEntryClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ViewContactFromEntryClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // getLookupUri is called on each click, so the URI reflects the contact's state at that
        // moment.
        ViewContactActivity.startWithUri(this.owner.activity, this.contact.getLookupUri(), false);
        return true;
    }
}
