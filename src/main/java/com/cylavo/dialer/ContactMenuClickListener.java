package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;

/**
 * Menu handler that calls sendSms on one phone row with the owner's activity; the click is always
 * consumed.
 */
class ContactMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final ContactContextMenuListener owner;
    private final PhoneData action;

    ContactMenuClickListener(final ContactContextMenuListener owner, final PhoneData action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        action.sendSms(owner.activity);
        return true;
    }
}
