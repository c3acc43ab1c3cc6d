package com.cylavo.dialer;

import android.content.DialogInterface;

class ReassignDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SpeedDialReassignItemListener owner;
    private final String number;
    private final int position;

    ReassignDialogClickListener(SpeedDialReassignItemListener speeddialreassignitemlistener, int i, String s) {
        owner = speeddialreassignitemlistener;
        position = i;
        number = s;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The index matches the option array in SpeedDialReassignItemListener, and other indices
        // are ignored. Number entry starts from the key's current stripped number.
        if (i == 0)
            owner.owner.gridLayout.activity.assignContact(position);
        else
        if (i == 1)
            owner.owner.gridLayout.activity.enterNumber(position, number);
    }
}
