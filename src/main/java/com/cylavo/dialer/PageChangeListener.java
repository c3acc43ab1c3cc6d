/*
 * Receives choices from the resize dialog: a chosen position moves the pad with animation and lays
 * it out with true, and a new size is applied before laying out with false. Neither path saves the
 * position.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.dialog2.DialpadResizeListener;

class PageChangeListener implements DialpadResizeListener {
    final DialPadSwipeListener owner;

    PageChangeListener(final DialPadSwipeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionSelected(int position) {
        owner.activity.dialpad.moveTo(position, true);
        owner.activity.layoutDialpad(true);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        owner.activity.dialpad.updateSize(width, height);
        owner.activity.layoutDialpad(false);
    }
}
