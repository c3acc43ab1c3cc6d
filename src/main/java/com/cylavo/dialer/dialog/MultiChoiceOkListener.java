/*
 * OK button listener for MultiChoiceDialogFragment; it passes the button code unchanged to the
 * owner's notifyResult().
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

class MultiChoiceOkListener implements DialogInterface.OnClickListener {
    final MultiChoiceDialogFragment owner;

    MultiChoiceOkListener(MultiChoiceDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.notifyResult(which);
    }
}
