/*
 * Hides the soft keyboard each time the contact list reports an item selection, using the pane's
 * input manager and the search field's window token; losing the selection does nothing.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;

class ListItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final ContactListPane pane;

    ListItemSelectedListener(ContactListPane pane) {
        this.pane = pane;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int pos, long id) {
        pane.inputManager.hideSoftInputFromWindow(pane.searchBox.getEditText().getWindowToken(), 0);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
}
