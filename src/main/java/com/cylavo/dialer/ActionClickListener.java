/*
 * Any click on the view this listener is attached to ends remove mode on the owning
 * ContactsFragment.
 */
package com.cylavo.dialer;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ContactsFragment owner;

    ActionClickListener(final ContactsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.stopRemoveMode();
    }
}
