/*
 * A context menu action that flips the primary flag of the held phone entry by passing the inverse
 * of its current isPrimary to setPrimary.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.PhoneData;

class ToggleMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final ContactContextMenuListener owner;
    private final PhoneData target;

    ToggleMenuClickListener(final ContactContextMenuListener owner, final PhoneData target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        target.setPrimary(!target.isPrimary);
        return true;
    }
}
