/*
 * Entry menu handler that shows the same two-item reassign list as the grid's
 * SpeedDialReassignItemListener, but hands the SpeedDialEntry to SpeedDialReassignChoiceListener.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.dialer.dialog.ListDialogFragment;

class SpeedDialReassignListener implements MenuItem.OnMenuItemClickListener {
    private final SpeedDialEntry entry;
    final EntryContextMenuListener owner;

    SpeedDialReassignListener(EntryContextMenuListener entrycontextmenulistener, SpeedDialEntry speeddialentry) {
        owner = entrycontextmenulistener;
        entry = speeddialentry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // The item order fixes the positions the choice listener checks: 0 for assign contact and
        // 1 for enter number.
        int ai[] = {R.string.menu_speeddial_assign_contact, R.string.menu_speeddial_enter_number};
        ListDialogFragment.showList(owner.activity.getFragmentManagerCompat(), R.string.menu_speeddial_reassign, ai, new SpeedDialReassignChoiceListener(this, entry));
        return true;
    }
}
