/*
 * Menu item handler that opens QuickCallDialog for the stored contact through
 * QuickCallDialog.createQuickCallDialog, using the owner activity's fragment manager.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.QuickCallDialog;

class ShowCallLogDetailsClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ShowCallLogDetailsClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment manager is requested at click time, so the dialog is attached to the
        // activity current then.
        QuickCallDialog.createQuickCallDialog(this.owner.activity.fragmentManager(), this.contact);
        return true;
    }
}
