/*
 * Routes a tap on a dialer list row either to a call or to a contact view, chosen by the row's
 * item type and two app preferences. CallLogEntry rows, and PrimaryCandidate search results
 * wrapping a Contact, PhoneData, CallLogEntry or SourceInfo, each supply a number or a contact.
 * Integer rows are action entries for the digits typed in the dial field. When
 * getClickItemActionDialer() is 1 the tap calls, through a confirmation dialog if isCallConfirm()
 * holds and directly otherwise. Any other value opens ViewContactActivity by lookup URI or by
 * number.
 */
package com.cylavo.dialer;

import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cylavo.search.PhoneIntents;
import com.cylavo.search.PrimaryCandidate;
import com.cylavo.search.SourceInfo;
import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.dialog2.CallChooserDialog;
import com.cylavo.dialer.dialog2.QuickCallDialog;
import com.cylavo.dialer.numbers.AppPrefs;

class DialListItemClickListener implements AdapterView.OnItemClickListener {
    final DialActivity activity;

    DialListItemClickListener(DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long i) {
        // Dispatch depends on the class of the adapter's item; an item of any other class matches
        // no branch, and the tap does nothing.
        Object o = parent.getItemAtPosition(position);
        if (o instanceof CallLogEntry) {
            CallLogEntry entry = (CallLogEntry)o;
            // The contact is null when the call-log number matched no contact, and every branch
            // below checks for that.
            Contact contact = entry.getContact();
            // Both preferences are read again on each tap, so a changed setting applies without
            // rebuilding the listener.
            if (AppPrefs.getInstance().getClickItemActionDialer() == 1) {
                // The contact-wide dialog is used only for a matched contact while mergeBy is 1
                // and no call-type filter is set. In every other case the entry's own number is
                // used.
                if (contact != null && activity.mergeBy == 1 && activity.filter == 0) {
                    if (AppPrefs.getInstance().isCallConfirm()) {
                        CallChooserDialog.createCallDialog(activity.getHost(), contact);
                    } else {
                        QuickCallDialog.createQuickCallDialog(activity.getHost(), contact);
                    }
                }
                else {
                    if (AppPrefs.getInstance().isCallConfirm()) {
                        CallChooserDialog.createCallDialogForNumber(activity.getHost(), entry.number, contact);
                    } else {
                        // Without confirmation, the entry places the call itself, with the
                        // activity as context.
                        entry.launch(activity);
                    }
                }
            } else if (contact != null) {
                // The call-log row paths pass true to ViewContactActivity, while every
                // search-result path below passes false.
                ViewContactActivity.startWithUri(activity, contact.getLookupUri(), true);
            } else {
                ViewContactActivity.startWithNumber(activity, entry.number, true);
            }
        } else if (o instanceof PrimaryCandidate) {
            PrimaryCandidate p = (PrimaryCandidate)o;
            if (p.data instanceof Contact) {
                Contact contact = (Contact) p.data;

                if (AppPrefs.getInstance().getClickItemActionDialer() == 1) {
                    // In call mode, a contact without a phone number makes the tap do nothing;
                    // view mode has no such check.
                    if (contact.hasPhoneNumber) {
                        if (AppPrefs.getInstance().isCallConfirm()) {
                            CallChooserDialog.createCallDialog(activity.getHost(), contact);
                        } else {
                            QuickCallDialog.createQuickCallDialog(activity.getHost(), contact);
                        }
                    }
                } else {
                    ViewContactActivity.startWithUri(activity, contact.getLookupUri(), false);
                }
            } else if (p.data instanceof PhoneData) {
                PhoneData phone = (PhoneData)p.data;

                if (AppPrefs.getInstance().getClickItemActionDialer() == 1) {
                    // The blank check tests networkNumber, while the dialog and the view path use
                    // phone.number.
                    if (!PhoneIntents.isBlankNumber(phone.networkNumber)) {
                        if (AppPrefs.getInstance().isCallConfirm()) {
                            // Search-result number dialogs get a null contact; only the call-log
                            // row path passes its matched contact.
                            CallChooserDialog.createCallDialogForNumber(activity.getHost(), phone.number, null);
                        } else {
                            phone.launch(activity);
                        }
                    }
                } else {
                    // The contact lookup happens only in view mode; a number with no contact opens
                    // the view by number.
                    Contact contact = phone.getContact();
                    if (contact == null) {
                        ViewContactActivity.startWithNumber(activity, phone.number, false);
                    } else {
                        ViewContactActivity.startWithUri(activity, contact.getLookupUri(), false);
                    }
                }
            } else if (p.data instanceof CallLogEntry) {
                CallLogEntry entry = (CallLogEntry)p.data;

                // Call-log search results ignore mergeBy and filter, unlike the top-level call-log
                // rows, and always call the entry's own number.
                if (AppPrefs.getInstance().getClickItemActionDialer() == 1) {
                    if (AppPrefs.getInstance().isCallConfirm()) {
                        CallChooserDialog.createCallDialogForNumber(activity.getHost(), entry.number, null);
                    } else {
                        entry.launch(activity);
                    }
                } else {
                    Contact contact = entry.getContact();
                    if (contact == null) {
                        ViewContactActivity.startWithNumber(activity, entry.number, false);
                    } else {
                        ViewContactActivity.startWithUri(activity, contact.getLookupUri(), false);
                    }
                }
            } else if (p.data instanceof SourceInfo) {
                SourceInfo source = (SourceInfo)p.data;

                if (AppPrefs.getInstance().getClickItemActionDialer() == 1) {
                    if (AppPrefs.getInstance().isCallConfirm()) {
                        CallChooserDialog.createCallDialogForNumber(activity.getHost(), source.number, null);
                    } else {
                        // SourceInfo results place the call through PhoneIntents.placeCall with
                        // true, not through a launch method on the item.
                        PhoneIntents.placeCall(activity, source.number, true);
                    }
                } else {
                    // source.data may be null; in that case, as with a missing contact, the view
                    // opens by number.
                    Contact contact = source.data != null ? source.data.getContact() : null;
                    if (contact == null) {
                        ViewContactActivity.startWithNumber(activity, source.number, false);
                    } else {
                        ViewContactActivity.startWithUri(activity, contact.getLookupUri(), false);
                    }
                }
            }
        } else if (o instanceof Integer) {
            // Action rows offered for the number typed into the dial field
            String number = PhoneNumberUtils.stripSeparators(activity.digitField.getText().toString());
            // Index 0 adds to contacts, 1 dials and 2 runs a web search; any other integer is
            // ignored. For example, typing 555-0100 yields 5550100 once the separators are
            // stripped.
            switch ((Integer)o) {
                case 0:
                    PhoneIntents.addToContacts(activity, number);
                    break;
                case 1:
                    PhoneIntents.dial(activity, number);
                    break;
                case 2:
                    PhoneIntents.webSearch(activity, number);
                    break;
            }
        }
    }


}
