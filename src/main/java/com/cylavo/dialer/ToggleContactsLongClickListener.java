/*
 * Long-click handler that calls openContacts(false, true) on the activity and consumes every long
 * press by returning true.
 */
package com.cylavo.dialer;

import android.view.View;

class ToggleContactsLongClickListener
        implements View.OnLongClickListener {
    final DialActivity activity;

    ToggleContactsLongClickListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.openContacts(false, true);
        return true;
    }
}
