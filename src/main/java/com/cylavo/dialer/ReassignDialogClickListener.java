/*
 * Handles a choice in the reassign list dialog for a grid cell. Position 0 starts contact
 * assignment for the key, and position 1 opens number entry prefilled with the cell's current
 * stripped number.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;

class ReassignDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SpeedDialReassignItemListener owner;
    private final String number;
    private final int key;

    ReassignDialogClickListener(SpeedDialReassignItemListener speeddialreassignitemlistener, int key, String number) {
        owner = speeddialreassignitemlistener;
        this.key = key;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Other positions do nothing, so the dialog's item order must match these indexes.
        if (i == 0)
            owner.owner.gridLayout.activity.assignContact(key);
        else
        if (i == 1)
            owner.owner.gridLayout.activity.enterNumber(key, number);
    }
}
