/*
 * Handles the call menu item for a call-log row that has a contact. In grouped mode it opens a
 * quick-call dialog for the whole contact; otherwise it launches the call from this single entry.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.dialer.dialog2.QuickCallDialog;

class CallContactClickListener implements MenuItem.OnMenuItemClickListener {
    final DialContextMenuListener owner;
    private final boolean grouped;
    private final Contact contact;
    private final CallLogEntry entry;

    CallContactClickListener(DialContextMenuListener dialContextMenuListener, boolean grouped, Contact contact, CallLogEntry entry) {
        owner = dialContextMenuListener;
        this.grouped = grouped;
        this.contact = contact;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // grouped is fixed when the menu is built: it is true only when the activity merges by
        // contact (mergeBy 1) with no filter (filter 0).
        if (grouped)
            QuickCallDialog.createQuickCallDialog(owner.activity.getFragmentHost(), contact);
        else {
            entry.launch(owner.activity);
        }
        return true;
    }

}
