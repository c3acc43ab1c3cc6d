/*
 * Handles the answer to a delete confirmation dialog by removing the given contacts and leaving
 * remove mode on the fragment reached through the owning listener.
 */
package com.cylavo.dialer;

import gnu.trove.set.hash.TLongHashSet;

import com.cylavo.contacts.ContactRepository;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final DeleteBatchClickListener owner;
    /**
     * Held by reference, so whatever the set contains when the button is pressed is what gets
     * deleted.
     */
    private final TLongHashSet target;

    ConfirmDialogClickListener(final DeleteBatchClickListener owner, final TLongHashSet target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; negative and neutral answers leave contacts and remove
        // mode untouched.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ContactRepository.deleteContacts(target);
            // Remove mode ends only after the delete call has returned.
            owner.host.stopRemoveMode();
        }
    }
}
