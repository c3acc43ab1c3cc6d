/*
 * Accumulates one pinch's scale in total, resets it at each start and passes the product on when
 * the pinch ends.
 */
package com.cylavo.dialer.ui;

import android.view.ScaleGestureDetector;

/**
 * Multiplies the scale factors of one pinch and, when it ends, reports the total to the keypad's
 * event listener (below 1 the fingers closed, above 1 they spread).
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final DialerKeypad keypad;
    float total;

    ScaleListener(final DialerKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Reset per pinch so one gesture never carries into the next; factors 0.9 then 0.8 give
        // 0.72.
        total = 1f;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        total *= detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Without a listener the result is dropped.
        if (keypad.eventListener != null)
            keypad.eventListener.onPinch(total);
    }
}
