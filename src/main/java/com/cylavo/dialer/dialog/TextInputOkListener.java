/*
 * OK button listener for TextInputDialogFragment; it passes the button code unchanged to the
 * owner's notifyResult().
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

class TextInputOkListener implements DialogInterface.OnClickListener {
    final TextInputDialogFragment owner;

    TextInputOkListener(TextInputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.notifyResult(which);
    }
}
