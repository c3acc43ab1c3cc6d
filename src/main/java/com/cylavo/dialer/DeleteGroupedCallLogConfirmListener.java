/*
 * Dialog button handler that deletes calls only on the positive button, choosing between contact
 * and entry. The choice depends on whether a contact is present and on the activity's mergeBy
 * value.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;

class DeleteGroupedCallLogConfirmListener implements DialogInterface.OnClickListener {
    final DeleteGroupedCallLogClickListener owner;
    private final Contact contact;
    private final CallLogEntry entry;

    DeleteGroupedCallLogConfirmListener(DeleteGroupedCallLogClickListener deletegroupedcalllogclicklistener, Contact contact, CallLogEntry callLogEntry) {
        this.owner = deletegroupedcalllogclicklistener;
        this.contact = contact;
        this.entry = callLogEntry;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Cancel and any other button fall through and delete nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Without a contact, the entry's calls are deleted whatever mergeBy is.
            if (this.contact == null) {
                this.entry.deleteCalls();
            } else if (this.owner.owner.activity.mergeBy == 1) {
                this.contact.deleteCalls();
            } else if (this.owner.owner.activity.mergeBy == 2) {
                this.entry.deleteCalls();
            }
        }
    }
}
