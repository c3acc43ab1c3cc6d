/*
 * Cancel button listener for TextInputDialogFragment; it passes the button code unchanged to the
 * owner's notifyResult().
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

class TextInputCancelListener implements DialogInterface.OnClickListener {
    final TextInputDialogFragment owner;

    TextInputCancelListener(TextInputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.notifyResult(which);
    }
}
