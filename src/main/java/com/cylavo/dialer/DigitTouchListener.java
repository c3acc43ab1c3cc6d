/*
 * Touch hook for the dial digit field: the first press on a non-empty field switches its input
 * type from TYPE_NULL to text with no suggestions and makes the text selectable.
 */
package com.cylavo.dialer;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a digit field that holds digits turns on the same selectable mode as setDigits, so
 * the cursor can be placed where the next key goes; pressKey turns it off again at the end.
 */
class DigitTouchListener implements View.OnTouchListener {
    final DialActivity activity;

    DigitTouchListener(DialActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Because of the TYPE_NULL check the switch happens once; later touches find text input
        // already on.
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.digitField.length() > 0
                && activity.digitField.getInputType() == InputType.TYPE_NULL) {
            activity.digitField.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            activity.digitField.setTextIsSelectable(true);
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch and
        // places the cursor.
        return false;
    }
}
