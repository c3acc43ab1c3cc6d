/*
 * Menu item handler that calls EditNumberDialog.showEditNumber with the owner activity's fragment
 * manager and the stored contact.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.EditNumberDialog;

class ShowCallLogUnitClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ShowCallLogUnitClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment manager is fetched per click, so the dialog attaches to the activity
        // current at that moment.
        EditNumberDialog.showEditNumber(this.owner.activity.fragmentManager(), this.contact);
        return true;
    }
}
