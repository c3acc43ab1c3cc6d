/*
 * Menu item handler that calls DialActivity.addCalendarEvent with the owner's activity, the
 * contact's display name and the stored PhoneData's number.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.Contact;
import com.cylavo.contacts.PhoneData;

class DialContactGroupClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;
    private final PhoneData phoneData;

    DialContactGroupClickListener(DialContextMenuListener dialcontextmenulistener, Contact contact, PhoneData phoneData) {
        this.owner = dialcontextmenulistener;
        this.contact = contact;
        this.phoneData = phoneData;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The name order follows the activity's sortByLastName flag at click time. Both contact
        // and phoneData must be non-null, or this line throws.
        DialActivity.addCalendarEvent(this.owner.activity, this.contact.getDisplayName(this.owner.activity.sortByLastName), this.phoneData.number);
        return true;
    }
}
