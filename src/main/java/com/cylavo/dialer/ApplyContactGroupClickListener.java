/*
 * Menu item handler that calls sendSms on the stored PhoneData, passing the activity of the owning
 * DialContextMenuListener.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;

class ApplyContactGroupClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final PhoneData phoneData;

    ApplyContactGroupClickListener(DialContextMenuListener dialcontextmenulistener, PhoneData phoneData) {
        this.owner = dialcontextmenulistener;
        this.phoneData = phoneData;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is read from the owner when the item is clicked, not when this listener is
        // built.
        this.phoneData.sendSms(this.owner.activity);
        // Returning true marks the click as consumed, so the menu does not pass it to other
        // handlers.
        return true;
    }
}
