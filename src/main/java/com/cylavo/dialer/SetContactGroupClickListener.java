/*
 * Menu item handler that passes the stored PhoneData's number to setDigits on the owner's
 * activity.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;

class SetContactGroupClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final PhoneData phoneData;

    SetContactGroupClickListener(DialContextMenuListener dialcontextmenulistener, PhoneData phoneData) {
        this.owner = dialcontextmenulistener;
        this.phoneData = phoneData;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is read through the owner at click time; a null phoneData would throw here.
        this.owner.activity.setDigits(this.phoneData.number);
        return true;
    }
}
