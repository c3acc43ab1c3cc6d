/*
 * Builds a context menu with nine range items, one for each tens digit, from 11 ~ 19 to 91 ~ 99. A
 * range item is enabled when at least one key in it has no speed dial, meaning getSpeedDial
 * returns null. Its click listener receives the range label and the free keys as strings. Ranges
 * with no free key are added disabled.
 */
package com.cylavo.dialer;

import android.view.ContextMenu;
import android.view.View;

import com.cylavo.dialer.numbers.AppPrefs;

import java.util.ArrayList;

class SlotMenuBuilder implements View.OnCreateContextMenuListener {
    final SpeedDialActivity activity;
    
    SlotMenuBuilder(SpeedDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        for (int i = 1; i < 10; i++) {
            boolean hasEmpty = false;
            // The first scan only checks whether any key is free, and the second collects them.
            // For example, with i = 2, keys 21 to 29 are checked; if only 23 and 27 return null,
            // the item offers "23" and "27".
            for (int j = 1; j < 10; j++) {
                if (AppPrefs.getInstance().getSpeedDial(i * 10 + j) == null) {
                    hasEmpty = true;
                    break;
                }
            }
            String rgroup = (i * 10 + 1) + " ~ " + (i * 10 + 9);
            if (hasEmpty) {
                ArrayList<String> items = new ArrayList<String>();
                for (int j = 1; j < 10; j++) {
                    int key = i * 10 + j;
                    if (AppPrefs.getInstance().getSpeedDial(key) != null) continue;
                    items.add(String.valueOf(key));
                }
                if (!items.isEmpty()) {
                    final String[] numbers = new String[items.size()];
                    items.toArray(numbers);
                    menu.add(rgroup).setOnMenuItemClickListener(
                            new SlotRangeClickListener(this, rgroup, numbers));
                } else {
                    menu.add(rgroup).setEnabled(false);
                }
            } else {
                menu.add(rgroup).setEnabled(false);
            }
        }
    }
}
