/*
 * Handles both buttons of the dialpad resize dialog. On the positive button it writes the dialog's
 * current width, height, position and swipe setting to AppPrefs, and on either button it passes
 * the code to notifyResult.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;

import com.cylavo.dialer.numbers.AppPrefs;

class DialpadResizeButtonListener implements DialogInterface.OnClickListener {
    final DialpadResizeDialog outer;

    DialpadResizeButtonListener(DialpadResizeDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AppPrefs.getInstance().setDialpadWidth(outer.widthPercent);
            AppPrefs.getInstance().setDialpadHeight(outer.heightPercent);
            AppPrefs.getInstance().setDialpadPosition(outer.position);
            AppPrefs.getInstance().setSwipeRepositionDialpad(outer.swipeReposition);
        }

        outer.notifyResult(which);
    }
}
