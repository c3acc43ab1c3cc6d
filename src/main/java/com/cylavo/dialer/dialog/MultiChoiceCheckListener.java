/*
 * Records each check toggle at its item index in the array it was given, so the array follows the
 * choices made on screen while the dialog is open.
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

class MultiChoiceCheckListener implements DialogInterface.OnMultiChoiceClickListener {

    final MultiChoiceDialogFragment owner;
    private final boolean[] checkedItems;

    MultiChoiceCheckListener(MultiChoiceDialogFragment owner, boolean[] checkedItems) {
        this.owner = owner;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checkedItems[which] = isChecked;
    }
}
