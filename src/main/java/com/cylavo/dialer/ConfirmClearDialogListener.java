/*
 * Dialog button handler that clears the call log through PhoneIndex when the positive button is
 * pressed and does nothing for any other button.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;

import com.cylavo.contacts.PhoneIndex;

class ConfirmClearDialogListener
        implements DialogInterface.OnClickListener {
    final DialActivity activity;

    ConfirmClearDialogListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
            PhoneIndex.clearCallLog();
    }
}
