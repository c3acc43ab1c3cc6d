/*
 * Vibrates at the first finger down of each touch when haptic feedback is on and the activity's
 * feedback object is not null, then returns false so the view still handles the touch as usual.
 */
package com.cylavo.dialer;

import android.view.MotionEvent;
import android.view.View;

import com.cylavo.dialer.numbers.AppPrefs;

class TouchFeedbackListener
        implements View.OnTouchListener {
    final DialActivity activity;

    TouchFeedbackListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking drops the pointer index bits, so only the first finger matches; extra fingers
        // arrive as ACTION_POINTER_DOWN and do not vibrate.
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (AppPrefs.getInstance()
                    .isHapticFeedback()) {
                if (activity.feedback != null) {
                    activity.feedback
                            .vibrate(AppPrefs.getInstance()
                                    .getHapticFeedbackStrength());
                }
            }
        }
        return false;
    }
}
