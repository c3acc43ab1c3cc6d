/*
 * Handles a choice in the entry reassign dialog. Position 0 starts contact assignment for the
 * entry's key, position 1 opens number entry prefilled with the entry's numberText, and other
 * positions are ignored.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;

class SpeedDialReassignChoiceListener implements android.content.DialogInterface.OnClickListener {
    final SpeedDialReassignListener owner;
    private final SpeedDialEntry entry;

    SpeedDialReassignChoiceListener(SpeedDialReassignListener speeddialreassignlistener, SpeedDialEntry speeddialentry) {
        owner = speeddialreassignlistener;
        entry = speeddialentry;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (i == 0)
            owner.owner.activity.assignContact(entry.key);
        else
        if (i == 1)
            owner.owner.activity.enterNumber(entry.key, entry.numberText);
    }
}
