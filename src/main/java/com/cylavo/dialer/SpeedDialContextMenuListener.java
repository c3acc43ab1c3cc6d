/*
 * Builds the context menu for a tapped grid cell. An empty key gets assign-contact and
 * enter-number items, and an assigned key gets unassign and reassign items.
 */
package com.cylavo.dialer;

import android.telephony.PhoneNumberUtils;
import android.view.ContextMenu;
import android.view.View;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.PhoneIntents;

class SpeedDialContextMenuListener implements View.OnCreateContextMenuListener {
    final SpeedDialGridLayout gridLayout;

    SpeedDialContextMenuListener(SpeedDialGridLayout speeddialgridlayout) {
        gridLayout = speeddialgridlayout;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        // Keys count from 1: child 0 is key 1 and child 8 is key 9, and the header shows that key.
        int i = 1 + gridLayout.indexOfChild(view);
        // Separators are stripped once here, so the blank test and the number handed to the
        // reassign listener both use the stripped form.
        String s = PhoneNumberUtils.stripSeparators(AppPrefs.getInstance().getSpeedDial(i));
        contextmenu.setHeaderTitle(String.valueOf(i));
        // Each item gets its own listener holding this key, so a later click acts on the cell the
        // menu was built for.
        if (PhoneIntents.isBlankNumber(s)) {
            contextmenu.add(R.string.menu_speeddial_assign_contact).setOnMenuItemClickListener(new SpeedDialAssignItemListener(this, i));
            contextmenu.add(R.string.menu_speeddial_enter_number).setOnMenuItemClickListener(new SpeedDialEnterNumberItemListener(this, i));
        } else {
            contextmenu.add(R.string.menu_speeddial_unassign).setOnMenuItemClickListener(new SpeedDialUnassignItemListener(this, i));
            contextmenu.add(R.string.menu_speeddial_reassign).setOnMenuItemClickListener(new SpeedDialReassignItemListener(this, i, s));
        }
    }
}
