/*
 * Handles long presses on keypad keys. Digits 1 to 9 trigger speed dial with that digit's number,
 * and 0, * and # send substitute key codes. The key is found by the view's index in the keypad
 * grid, so keyChars must follow the grid's child order.
 */
package com.cylavo.dialer.ui;

import android.view.View;

class DialerKeypadLongClickListener implements View.OnLongClickListener {

    final DialerKeypad keypad;
    DialerKeypadLongClickListener(final DialerKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public boolean onLongClick(final View v) {
        boolean handled = false;
        if( this.keypad.eventListener != null ) {
            final int pos = this.keypad.keyGrid.indexOfChild(v);
            // Characters not listed leave handled false, so no vibration follows.
            switch( DialerKeypad.keyChars[pos] ) {
            	case '1': case '2': case '3': 
            	case '4': case '5': case '6': 
            	case '7': case '8': case '9':
                    // Subtracting '0' turns the key character into its number, so '5' gives speed
                    // dial slot 5.
                    this.keypad.eventListener.onSpeedDialKey(DialerKeypad.keyChars[pos] - '0');
            		handled = true;
            		break;
            	case '0':
            		this.keypad.eventListener.onKeyPressed('Q');
                    handled = true;
            		break;
            	case '*':
            		this.keypad.eventListener.onKeyPressed('7');
                    handled = true;
            		break;
            	case '#':
            		this.keypad.eventListener.onKeyPressed('J');
                    handled = true;
            		break;
            }
            
            // Vibrates only for a handled long press, and only while haptic feedback is on.
            if( this.keypad.hapticFeedback && handled && this.keypad.feedback != null) {
                this.keypad.feedback.vibrate(this.keypad.hapticStrength);
            }
        }

        // Returning false for other keys lets the normal handled still fire.
        return handled;
    }
}
