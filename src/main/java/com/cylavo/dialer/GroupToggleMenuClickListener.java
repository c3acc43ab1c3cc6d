/*
 * A context menu action that flips the primary flag of the held email entry by passing the inverse
 * of its current isPrimary to setPrimary.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.EmailData;

class GroupToggleMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final ContactContextMenuListener owner;
    private final EmailData target;

    GroupToggleMenuClickListener(final ContactContextMenuListener owner, final EmailData target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        target.setPrimary(!target.isPrimary);
        return true;
    }
}
