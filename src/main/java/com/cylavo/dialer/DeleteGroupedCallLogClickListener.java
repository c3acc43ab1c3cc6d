/*
 * Menu item handler that asks for confirmation before deleting grouped call log rows. It keeps the
 * number shown in the prompt, plus the contact and entry, which it hands to a
 * DeleteGroupedCallLogConfirmListener that does the deletion once the dialog is answered.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog.ConfirmDialogFragment;

class DeleteGroupedCallLogClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final Contact contact;
    private final CallLogEntry entry;
    /**
     * Used only to fill the confirmation message; the deletion itself works from contact and
     * entry.
     */
    private final String number;

    DeleteGroupedCallLogClickListener(DialContextMenuListener dialcontextmenulistener, String number, Contact contact, CallLogEntry callLogEntry) {
        this.owner = dialcontextmenulistener;
        this.number = number;
        this.contact = contact;
        this.entry = callLogEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Arguments in order are the fragment manager, the title, the message with the number
        // substituted, the platform ok and cancel labels, null, and the confirm listener. This
        // listener is passed so the confirm listener can reach the activity through owner.owner.
        ConfirmDialogFragment.show(this.owner.activity.fragmentManager(), this.owner.activity.getString(R.string.menu_delete_grouped_call_log), this.owner.activity.getString(R.string.message_delete_grouped_call_log_arg, this.number), this.owner.activity.getString(android.R.string.ok), this.owner.activity.getString(android.R.string.cancel), null, new DeleteGroupedCallLogConfirmListener(this, contact, entry));
        return true;
    }
}
