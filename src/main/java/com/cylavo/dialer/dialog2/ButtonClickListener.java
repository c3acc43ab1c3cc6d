/*
 * Forwards each button press of an AppointmentTextDialog to that dialog's notifyResult, passing
 * the button code through unchanged.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;

class ButtonClickListener implements DialogInterface.OnClickListener {

    final AppointmentTextDialog outer;

    ButtonClickListener(AppointmentTextDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.notifyResult(which);
    }
}
