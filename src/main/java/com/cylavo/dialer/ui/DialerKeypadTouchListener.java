/*
 * On each key press-down, vibrates if haptic feedback is on. It then asks the event listener
 * whether that key should accept a long click, and sets the view's long-clickable flag before any
 * long press can fire.
 */
package com.cylavo.dialer.ui;

import android.view.MotionEvent;
import android.view.View;

class DialerKeypadTouchListener implements View.OnTouchListener {

    final DialerKeypad keypad;
    DialerKeypadTouchListener(final DialerKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Masking drops the pointer index bits, so only the kind of action is compared.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if( keypad.hapticFeedback && keypad.feedback != null) {
                    keypad.feedback.vibrate(keypad.hapticStrength);
                }
                if( keypad.eventListener != null ) {
                    final int pos = this.keypad.keyGrid.indexOfChild(v);
                    v.setLongClickable(
                    		keypad.eventListener.isKeyLongClickable(DialerKeypad.keyCodes[pos]));
                }
                break;
        }
        return false; // onTouch has not handled Event
    }
    
}
