/*
 * Menu item handler that calls SmsDialog.showSms with the owner activity's fragment manager and
 * the stored contact.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.SmsDialog;

class ShowCallLogViewClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    ShowCallLogViewClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment manager is read at click time; returning true marks the item as handled.
        SmsDialog.showSms(this.owner.activity.fragmentManager(), this.contact);
        return true;
    }
}
