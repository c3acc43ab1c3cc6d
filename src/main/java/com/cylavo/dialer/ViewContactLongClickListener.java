/*
 * Handles a long press on the call control by opening the VoIP call dialog for either the raw
 * number or the loaded contact.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.dialer.dialog2.VoipCallDialog;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.PhoneIntents;

final class ViewContactLongClickListener implements View.OnLongClickListener {

    final ViewContactActivity activity;

    ViewContactLongClickListener(final ViewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.contact == null) {
            // The blank check reads activity.number, but the call itself uses rawNumber.
            if (PhoneIntents.isBlankNumber(activity.number)) {
                // Returning false leaves the long press unconsumed when there is nothing to call.
                return false;
            }
            // The third argument is the inverse of the VoIP confirmation preference, so it is true
            // when confirmation is off.
            VoipCallDialog.show(activity.getDialogHost(), activity.rawNumber,
                    !AppPrefs.getInstance().isCallConfirmVoip(), null);
            return true;
        }
        VoipCallDialog.show(activity.getDialogHost(), activity.contact,
                !AppPrefs.getInstance().isCallConfirmVoip(), null);
        return true;
    }

}
