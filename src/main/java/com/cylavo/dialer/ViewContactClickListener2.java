/*
 * Handles a tap on the call control of the contact screen, choosing how to call based on whether a
 * contact is loaded and on the call confirmation preference.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.dialer.dialog2.CallChooserDialog;
import com.cylavo.dialer.dialog2.QuickCallDialog;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.PhoneIntents;

final class ViewContactClickListener2 implements View.OnClickListener {

    final ViewContactActivity activity;

    ViewContactClickListener2(final ViewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no contact loaded, the call uses the activity's rawNumber: the chooser dialog when
        // confirmation is on, otherwise a direct call.
        if (activity.contact == null) {
            if (AppPrefs.getInstance().isCallConfirm()) {
                CallChooserDialog.createCallDialogForNumber(
                        activity.getDialogHost(), activity.rawNumber, null);
            } else {
                PhoneIntents.placeCall(activity, activity.rawNumber, false);
            }
        } else if (AppPrefs.getInstance().isCallConfirm()) {
            CallChooserDialog.createCallDialog(activity.getDialogHost(), activity.contact);
        } else {
            QuickCallDialog.createQuickCallDialog(activity.getDialogHost(), activity.contact);
        }
    }
}
