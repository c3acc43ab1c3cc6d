/*
 * A context menu action that launches the held email entry from the menu owner's activity and
 * reports the click as handled.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.EmailData;

class GroupMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final ContactContextMenuListener owner;
    private final EmailData target;

    GroupMenuClickListener(final ContactContextMenuListener owner, final EmailData target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        target.launch(owner.activity);
        return true;
    }
}
