/*
 * Menu item handler that calls DialActivity.addCalendarEvent with the contact's display name. The
 * contact's getSubtitle() value goes in the position other listeners fill with a phone number.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;

class DialGroupNumberClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;

    DialGroupNumberClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        DialActivity.addCalendarEvent(this.owner.activity, this.contact.getDisplayName(this.owner.activity.sortByLastName), this.contact.getSubtitle());
        return true;
    }
}
