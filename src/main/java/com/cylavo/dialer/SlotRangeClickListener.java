/*
 * Menu-item handler for one slot range. It shows a list dialog titled with the range label and
 * listing the free slot numbers. The SlotChoiceClickListener it attaches gets the same array, so a
 * picked index maps back to its slot.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.dialer.dialog.ListDialogFragment;

class SlotRangeClickListener implements MenuItem.OnMenuItemClickListener {
    final SlotMenuBuilder owner;
    
    private final String rangeLabel;
    private final String[] slotNumbers;

    SlotRangeClickListener(SlotMenuBuilder owner, String rangeLabel, String[] slotNumbers) {
        this.owner = owner;
        this.rangeLabel = rangeLabel;
        this.slotNumbers = slotNumbers;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ListDialogFragment.show(owner.activity.getFragmentManagerCompat(), rangeLabel, slotNumbers, 
                new SlotChoiceClickListener(this, slotNumbers));
        return true;
    }
}
