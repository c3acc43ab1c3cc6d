/*
 * Handles call-key presses on the results list. On key down it acts on the selected row: a call
 * log entry opens the quick call dialog for its contact or launches itself, and a candidate is
 * dispatched on the type of its data, with call log entries and phone data launching and contacts
 * opening the quick call dialog. Other keys and key-up events return false.
 */
package com.cylavo.dialer;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.cylavo.search.PrimaryCandidate;
import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.dialog2.QuickCallDialog;

class ListKeyListener implements View.OnKeyListener {
    final DialActivity activity;

    ListKeyListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Both checks must pass; isCallKey decides which key codes count.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && DialActivity.isCallKey(keyCode)) {
            ListView list = (ListView) view;
            Object obj = list.getSelectedItem();
            // With no selection the key is not consumed, so other handlers can still take it.
            if (obj == null) {
                return false;
            } else {
                if (obj instanceof CallLogEntry) {
                    CallLogEntry entry = (CallLogEntry) obj;
                    Contact contact = entry.getContact();
                    // A call log row with a known contact opens the quick call dialog only when
                    // mergeBy is 1 and filter is 0. Otherwise the entry launches directly.
                    if (contact != null && activity.mergeBy == 1
                            && activity.filter == 0) {
                        QuickCallDialog.createQuickCallDialog(
                                activity.getSupportFragmentManager(), contact);
                    } else {
                        entry.launch(activity);
                    }
                } else if (obj instanceof PrimaryCandidate) {
                    PrimaryCandidate candidate = (PrimaryCandidate) obj;
                    if (candidate.data instanceof CallLogEntry) {
                        ((CallLogEntry) candidate.data).launch(activity);
                    } else if (candidate.data instanceof Contact) {
                        Contact contact = (Contact) candidate.data;
                        QuickCallDialog.createQuickCallDialog(
                                activity.getSupportFragmentManager(), contact);
                    } else if (candidate.data instanceof PhoneData) {
                        ((PhoneData) candidate.data).launch(activity);
                    }
                }
                // Once a row is selected the key is consumed, even when its object or a
                // candidate's data matched none of the types and nothing ran.
                return true;
            }
        } else {
            return false;
        }
    }
}
