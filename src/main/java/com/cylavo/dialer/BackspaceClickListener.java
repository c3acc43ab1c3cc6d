/*
 * Turns a click on the backspace view into a delete-key press on the activity, the same pressKey
 * path that dial pad keys use.
 */
package com.cylavo.dialer;

import android.view.KeyEvent;
import android.view.View;

class BackspaceClickListener implements View.OnClickListener {
    final DialActivity activity;

    BackspaceClickListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pressKey(KeyEvent.KEYCODE_DEL);
    }
}
