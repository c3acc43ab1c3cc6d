/*
 * Click handler that passes the press to onAddRequested() of whichever fragment the activity
 * reports as current, and does nothing when there is none.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.dialer.ui.BaseDialerFragment;

class CurrentPaneClickListener implements View.OnClickListener {
    final ContactsTabActivity activity;

    CurrentPaneClickListener(ContactsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseDialerFragment pane = activity.getCurrentFragment();
        if(pane != null) {
            pane.onAddRequested();
        }
    }
}
