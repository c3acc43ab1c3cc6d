/*
 * Handles a pick in the free-slot list dialog. It parses the chosen string back to its key, stores
 * an empty string as that key's speed dial, and refreshes the activity.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;

import com.cylavo.dialer.numbers.AppPrefs;

class SlotChoiceClickListener implements DialogInterface.OnClickListener {
    final SlotRangeClickListener owner;
    
    private final String[] slotNumbers;

    SlotChoiceClickListener(SlotRangeClickListener owner, String[] slotNumbers) {
        this.owner = owner;
        this.slotNumbers = slotNumbers;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Index i lines up with slotNumbers because SlotRangeClickListener gives the dialog the
        // same array.
        int key = Integer.valueOf(slotNumbers[i]);
        AppPrefs.getInstance().setSpeedDial(key, "");
        owner.owner.activity.refresh();
    }
}
