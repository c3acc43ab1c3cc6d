/*
 * Click handler that passes a search-button press to the activity's onSearchRequested().
 */
package com.cylavo.dialer;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final ContactsTabActivity activity;

    SearchButtonListener(ContactsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.onSearchRequested();
    }
}
