/*
 * Passes fling gestures on the keypad to the keypad's event listener and returns its answer.
 */
package com.cylavo.dialer.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Detect gestures on the keypad and respond appropriately.
 */
class DialerKeypadGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DialerKeypad keypad;
    DialerKeypadGestureListener(final DialerKeypad keypad) {
        super();
        this.keypad = keypad;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Without an event listener the fling is reported as not consumed.
        boolean consumed = false;

        if(keypad.eventListener != null)
            consumed = keypad.eventListener.onFling(velocityX, velocityY);

        return consumed;
    }

}
