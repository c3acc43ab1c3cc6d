/*
 * Click handler that calls the activity's setDialpadVisible with both arguments true, whatever
 * view was clicked.
 */
package com.cylavo.dialer;

import android.view.View;

class ShowDialpadClickListener
        implements View.OnClickListener {
    final DialActivity activity;

    ShowDialpadClickListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setDialpadVisible(true, true);
    }
}
