/*
 * Button listener for MessageDialogFragment that passes the clicked button's code unchanged to the
 * owner's notifyResult().
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

class MessageDialogClickListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment owner;

    MessageDialogClickListener(MessageDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.notifyResult(which);
    }
}
