/*
 * Maps swipe gestures on the dial screen's list to actions. onItemRevealed decides whether a row
 * can be swiped, sets the left icon for the forward action (view or call) and the right icon for
 * SMS, and suspends the activity's cache observer; onItemSwiped resumes it. onItemDismissed
 * performs the action. A forward swipe opens the contact view in mode 1 and otherwise places a
 * call, through a chooser dialog when call confirmation is on. A backward swipe sends an SMS. It
 * returns false when the row has nothing it can act on.
 */
package com.cylavo.dialer;

import android.widget.ImageView;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.dialog2.CallChooserDialog;
import com.cylavo.dialer.dialog2.QuickCallDialog;
import com.cylavo.dialer.dialog2.SmsDialog;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.SwipeCallback;
import com.cylavo.dialer.ui.SwipeListView;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.search.PhoneIntents;
import com.cylavo.search.PrimaryCandidate;
import com.cylavo.search.SourceInfo;

class DialSwipeListener implements SwipeCallback {
    final DialActivity activity;

    DialSwipeListener(DialActivity dialActivity) {
        activity = dialActivity;
    }

    @Override
    public boolean onItemDismissed(SwipeListView listView, int position, boolean forward) {
        // Only CallLogEntry rows, and PrimaryCandidate rows whose data is one of four types, are
        // handled; anything else reaches the final return false.
        Object item = listView.getItemAtPosition(position);
        if (item instanceof CallLogEntry) {
            CallLogEntry entry = (CallLogEntry) item;
            Contact contact = entry.getContact();
            // This is the context menu's grouped test plus a non-null contact. For example, an
            // unknown number in a merged view gives false and takes the per-entry path.
            boolean isGroup = contact != null
                    && activity.mergeBy == 1
                    && activity.filter == 0;
            if (forward) {
                // Mode 1 opens the contact view instead of calling, and no blank-number check
                // applies there.
                if (activity.mode == 1) {
                    // opens contact view
                    if (contact != null) {
                        // Plain call-log rows pass true as the last argument; every candidate row
                        // below passes false.
                        ViewContactActivity.startWithUri(activity, contact.getLookupUri(), true);
                    } else {
                        ViewContactActivity.startWithNumber(activity, entry.rawNumber, true);
                    }
                } else {
                    if (isGroup) {
                        // With call confirmation on, the chooser dialog opens for the whole
                        // contact; otherwise the quick-call dialog does.
                        if (AppPrefs.getInstance().isCallConfirm()) {
                            CallChooserDialog.createCallDialog(activity.getFragmentHost(), contact);
                        } else {
                            QuickCallDialog.createQuickCallDialog(activity.getFragmentHost(), contact);
                        }
                    } else if (!PhoneIntents.isBlankNumber(entry.number)) {
                        if (AppPrefs.getInstance().isCallConfirm()) {
                            CallChooserDialog.createCallDialogForNumber(activity.getFragmentHost(), entry.rawNumber, contact);
                        } else {
                            entry.launch(activity);
                        }
                    } else {
                        // A blank number outside a group has nothing to call, so false is
                        // returned.
                        return false;
                    }
                }
            } else {
                // Backward swipe: sends SMS to the whole contact when grouped, otherwise to this
                // entry, and returns false for a blank number.
                if (isGroup) {
                    SmsDialog.showSms(activity.getFragmentHost(), contact);
                } else if (!PhoneIntents.isBlankNumber(entry.number)) {
                    entry.sendSms(activity);
                } else {
                    return false;
                }
            }
            return true;
        } else if (item instanceof PrimaryCandidate) {
            PrimaryCandidate primary = (PrimaryCandidate) item;
            // Candidate call-log entries skip grouping and any blank-number check, and the chooser
            // always gets a null contact.
            if (primary.data instanceof CallLogEntry) {
                CallLogEntry entry = (CallLogEntry) primary.data;
                if (forward) {
                    if (activity.mode == 1) {
                        Contact contact = entry.getContact();
                        if (contact == null) {
                            ViewContactActivity.startWithNumber(activity, entry.rawNumber, false);
                        } else {
                            ViewContactActivity.startWithUri(activity, contact.getLookupUri(), false);
                        }
                    } else {
                        if (AppPrefs.getInstance().isCallConfirm()) {
                            CallChooserDialog.createCallDialogForNumber(activity.getFragmentHost(), entry.rawNumber, null);
                        } else {
                            entry.launch(activity);
                        }
                    }
                } else {
                    // The backward swipe texts the entry directly, without a dialog.
                    entry.sendSms(activity);

                }
                return true;
            } else if (primary.data instanceof Contact) {
                Contact contact = (Contact) primary.data;
                if (forward) {
                    if (activity.mode == 1) {
                        ViewContactActivity.startWithUri(activity, contact.getLookupUri(), false);
                    } else {
                        // Calls and SMS to a candidate contact need contact.hasPhoneNumber. A hidden one
                        // is unhandled, but mode 1 still opens its view.
                        if (contact.hasPhoneNumber) {
                            if (AppPrefs.getInstance().isCallConfirm()) {
                                CallChooserDialog.createCallDialog(activity.getFragmentHost(), contact);
                            } else {
                                QuickCallDialog.createQuickCallDialog(activity.getFragmentHost(), contact);
                            }
                        } else {
                            return false;
                        }
                    }
                } else {
                    if (contact.hasPhoneNumber) {
                        SmsDialog.showSms(activity.getFragmentHost(), contact);
                    } else {
                        return false;
                    }
                }
                return true;
            } else if (primary.data instanceof PhoneData) {
                // PhoneData: opens the view by number when getContact() is null. The calls use
                // phone.number, not networkNumber.
                PhoneData phone = (PhoneData) primary.data;
                if (forward) {
                    if (activity.mode == 1) {
                        Contact contact = phone.getContact();
                        if (contact == null) {
                            ViewContactActivity.startWithNumber(activity, phone.number, false);
                        } else {
                            ViewContactActivity.startWithUri(activity, contact.getLookupUri(), false);
                        }
                    } else {
                        if (AppPrefs.getInstance().isCallConfirm()) {
                            CallChooserDialog.createCallDialogForNumber(activity.getFragmentHost(), phone.number, null);
                        } else {
                            phone.launch(activity);
                        }
                    }
                } else {
                    phone.sendSms(activity);
                }
                return true;
            } else if (primary.data instanceof SourceInfo) {
                // SourceInfo: a null info.data means there is no contact. Without confirmation,
                // the call goes straight to PhoneIntents.placeCall. The backward swipe calls
                // PhoneIntents.dial with the number rather than a send-SMS method.
                SourceInfo info = (SourceInfo) primary.data;
                if (forward) {
                    if (activity.mode == 1) {
                        Contact contact = info.data == null ? null : info.data.getContact();
                        if (contact == null) {
                            ViewContactActivity.startWithNumber(activity, info.number, false);
                        } else {
                            ViewContactActivity.startWithUri(activity, contact.getLookupUri(), false);
                        }
                    } else {
                        if (AppPrefs.getInstance().isCallConfirm()) {
                            CallChooserDialog.createCallDialogForNumber(activity.getFragmentHost(), info.number, null);
                        } else {
                            PhoneIntents.placeCall(activity, info.number, true);
                        }
                    }
                } else {
                    PhoneIntents.dial(activity, info.number);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The cache observer stays suspended from onItemRevealed, for a row type it handles, until
     * the row is swiped.
     */
    @Override
    public void onItemSwiped(SwipeListView listView, int position) {
        activity.observer.setSuspended(false);
    }

    @Override
    public boolean onItemRevealed(SwipeListView listView, int position, ImageView leftImage, ImageView rightImage) {
        // When the swipe-item preference is off, no row reveals and the observer is left as it is.
        if (!AppPrefs.getInstance().isSwipeItem())
            return false;

        Object item = listView.getItemAtPosition(position);
        boolean revealed = false;
        if (item instanceof CallLogEntry) {
            CallLogEntry entry = (CallLogEntry) item;

            // In mode 1 the left icon is always the view icon. In other modes the call icon is set
            // only for a non-blank number; otherwise leftImage is not set here.
            if (activity.mode == 1) {
                leftImage.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().getDrawable2("ic_swipe_view"));
            } else if (!PhoneIntents.isBlankNumber(entry.number)){
                leftImage.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().getDrawable2("ic_swipe_call"));
            }

            // The SMS icon needs a non-blank number, yet the row still reveals (revealed = true)
            // even when neither icon was set.
            if (!PhoneIntents.isBlankNumber(entry.number)) {
                rightImage.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().getDrawable2("ic_swipe_sms"));
            }
            // Suspends reloads while the row is open; onItemSwiped resumes them.
            activity.observer.setSuspended(true);

            // In landscape, revealing a row also hides the dialpad through
            // setDialpadVisible(false, true).
            if (activity.landscape)
                activity.setDialpadVisible(false, true);
            revealed = true;
        } else if (item instanceof PrimaryCandidate) {
            PrimaryCandidate primary = (PrimaryCandidate) item;
            if (activity.mode == 1) {
                leftImage.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().getDrawable2("ic_swipe_view"));
            } else if (primary.hasPhoneNumber()){
                leftImage.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().getDrawable2("ic_swipe_call"));
            }

            if (primary.hasPhoneNumber()) {
                rightImage.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().getDrawable2("ic_swipe_sms"));
            }
            // Same suspension as for call-log rows. Any other row type returns false and leaves
            // the observer running.
            activity.observer.setSuspended(true);

            if (activity.landscape)
                activity.setDialpadVisible(false, true);
            revealed = true;
        }

        return revealed;
    }
}
