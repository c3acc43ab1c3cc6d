/*
 * A context menu action that sends an SMS to the held phone entry, using the menu owner's activity
 * as the context.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;

class ContactMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final ContactContextMenuListener owner;
    private final PhoneData phoneData;

    ContactMenuClickListener(final ContactContextMenuListener owner, final PhoneData phoneData) {
        this.owner = owner;
        this.phoneData = phoneData;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        phoneData.sendSms(owner.activity);
        // Returning true marks the menu click as handled.
        return true;
    }
}
