/*
 * Builds the context menu for one speed-dial row. The header shows the entry's key, and the
 * actions depend on whether the entry holds a number. Assigned entries get unassign and reassign,
 * empty ones get assign-contact and enter-number, and every entry gets remove. Each menu item gets
 * its own listener that holds this builder and the entry.
 */
package com.cylavo.dialer;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.cylavo.search.PhoneIntents;

class EntryContextMenuListener implements View.OnCreateContextMenuListener {
    final SpeedDialActivity activity;
    
    EntryContextMenuListener(SpeedDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        Object o = activity.listView.getItemAtPosition(info.position);
        // Rows whose item is not a SpeedDialEntry get no menu items at all.
        if (!(o instanceof SpeedDialEntry)) return;
        
        SpeedDialEntry entry = (SpeedDialEntry)o;
        menu.setHeaderTitle(String.valueOf(entry.key));
        // The entry counts as empty by the same PhoneIntents.isBlankNumber test that
        // SpeedDialAdapter uses to hide a row's photo and text.
        if (!PhoneIntents.isBlankNumber(entry.numberText)) {
            menu.add(R.string.menu_speeddial_unassign)
                    .setOnMenuItemClickListener(new SpeedDialDeleteListener(this, entry));
            menu.add(R.string.menu_speeddial_reassign)
                    .setOnMenuItemClickListener(new SpeedDialReassignListener(this, entry));
        } else {
            menu.add(R.string.menu_speeddial_assign_contact)
                    .setOnMenuItemClickListener(new SpeedDialCallListener(this, entry));
            menu.add(R.string.menu_speeddial_enter_number)
                    .setOnMenuItemClickListener(new SpeedDialEditListener(this, entry));
        }
        menu.add(R.string.btn_remove)
            .setOnMenuItemClickListener(new SpeedDialRemoveListener(this, entry));
    }
}
