/*
 * Menu item handler that opens DeleteContactDialog through the owner's fragment manager. It passes
 * the contact's display name, ordered by the activity's sortByLastName flag, and the contact's id.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.DeleteContactDialog;

class DialEntryNumberClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    DialEntryNumberClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The contact must be non-null.
        DeleteContactDialog.createDeleteDialog(this.owner.activity.fragmentManager(), this.contact.getDisplayName(this.owner.activity.sortByLastName), this.contact.id);
        return true;
    }
}
