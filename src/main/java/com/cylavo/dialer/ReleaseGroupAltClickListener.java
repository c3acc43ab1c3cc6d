/*
 * Menu item handler that calls showShareDialog on the stored contact, passing the fragment manager
 * of the owner's activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class ReleaseGroupAltClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ReleaseGroupAltClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment manager is requested at click time rather than cached, so it belongs to the
        // activity at that moment.
        this.contact.showShareDialog(this.owner.activity.fragmentManager());
        return true;
    }
}
