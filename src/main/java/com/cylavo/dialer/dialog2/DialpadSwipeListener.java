/*
 * Mirrors the swipe-reposition checkbox into the resize dialog's swipeReposition field; the value
 * is saved only if the dialog's positive button is pressed later.
 */
package com.cylavo.dialer.dialog2;

import android.widget.CompoundButton;

class DialpadSwipeListener implements CompoundButton.OnCheckedChangeListener {

    final DialpadResizeDialog outer;

    DialpadSwipeListener(DialpadResizeDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        outer.swipeReposition = isChecked;
    }
}
