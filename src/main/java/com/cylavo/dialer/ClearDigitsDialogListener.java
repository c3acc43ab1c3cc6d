/*
 * Dialog button handler that empties the activity's digit field, reaching the activity through the
 * long-click listener that created it; the pressed button is ignored.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;

class ClearDigitsDialogListener implements DialogInterface.OnClickListener {

    final DialLongClickListener owner;

    ClearDigitsDialogListener(final DialLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.activity.digitField.setText(null);
    }
}
