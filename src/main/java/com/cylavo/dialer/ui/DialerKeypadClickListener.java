package com.cylavo.dialer.ui;

import android.view.View;

class DialerKeypadClickListener implements View.OnClickListener {
    final DialerKeypad keypad;
    DialerKeypadClickListener(final DialerKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(final View v) {
        if( this.keypad.eventListener != null ) {
            // The grid position indexes both toneIds and keyCodes, so both arrays must follow
            // the grid's child order.
            final int pos = this.keypad.keyGrid.indexOfChild(v);
            // The tone depends on the touch tones setting, but the key is sent either way.
            if ( this.keypad.touchTones && this.keypad.feedback != null ) {
                this.keypad.feedback.playTone(DialerKeypad.toneIds[pos]);
            }
            this.keypad.eventListener.onKeyPressed(DialerKeypad.keyCodes[pos]);
        }
    }
}
