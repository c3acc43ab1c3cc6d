/*
 * Menu item handler that calls launch on the stored PhoneData, passing the activity of the owning
 * DialContextMenuListener.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;

class ReleaseContactGroupClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final PhoneData phoneData;

    ReleaseContactGroupClickListener(DialContextMenuListener dialcontextmenulistener, PhoneData phoneData) {
        this.owner = dialcontextmenulistener;
        this.phoneData = phoneData;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The activity is read through the owner at click time; returning true tells the menu the
        // item was handled.
        this.phoneData.launch(this.owner.activity);
        return true;
    }
}
