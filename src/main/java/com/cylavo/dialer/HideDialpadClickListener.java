/*
 * Click handler that calls the activity's openContacts with both flags false, whatever view was
 * clicked.
 */
package com.cylavo.dialer;

import android.view.View;

class HideDialpadClickListener
        implements View.OnClickListener {
    final DialActivity activity;

    HideDialpadClickListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openContacts(false, false);
    }
}
