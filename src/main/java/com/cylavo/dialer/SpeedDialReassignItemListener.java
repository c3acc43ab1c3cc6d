/*
 * Grid menu handler for an assigned key that shows a list dialog offering assign-contact or
 * enter-number. It carries the key and the stripped number from SpeedDialContextMenuListener into
 * a ReassignDialogClickListener, which acts on the position the user picks.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.dialer.dialog.ListDialogFragment;

class SpeedDialReassignItemListener implements MenuItem.OnMenuItemClickListener {
    private final String number;
    private final int key;
    final SpeedDialContextMenuListener owner;

    SpeedDialReassignItemListener(SpeedDialContextMenuListener speeddialcontextmenulistener, int key, String number) {
        owner = speeddialcontextmenulistener;
        this.key = key;
        this.number = number;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // Index 0 must stay assign contact and index 1 enter number, because
        // ReassignDialogClickListener dispatches by key and prefills the stripped number.
        int ai[] = {R.string.menu_speeddial_assign_contact, R.string.menu_speeddial_enter_number};
        // The dialog title and items are passed as string resource ids.
        ListDialogFragment.showList(owner.gridLayout.activity.getFragmentManagerCompat(), R.string.menu_speeddial_reassign, ai, new ReassignDialogClickListener(this, key, number));
        return true;
    }
}
