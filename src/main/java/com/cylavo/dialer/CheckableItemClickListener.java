/*
 * Clicking a list row whose item is a RankedEntry toggles the checkbox inside that row's view, and
 * clicks on rows holding any other item are ignored.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.cylavo.search.RankedEntry;

class CheckableItemClickListener implements AdapterView.OnItemClickListener {

    final ContactsFragment owner;

    CheckableItemClickListener(final ContactsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object row = parent.getItemAtPosition(position);
        if (row instanceof RankedEntry) {
            // The row layout must contain R.id.checkbox, otherwise findViewById returns null and
            // toggle fails.
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            checkbox.toggle();
        }
    }
}
