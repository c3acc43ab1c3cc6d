/*
 * Adapts dial pad gestures to the activity: key presses go to pressKey, a pinch in portrait opens
 * the resize dialog, flings hide the pad or step it between positions 0, 1 and 2, and speed-dial
 * keys dial one- or two-digit slots. Fling actions are posted to the dial pad view as runnables
 * instead of running inside the gesture callback.
 */
package com.cylavo.dialer;

import android.text.Editable;

import com.cylavo.dialer.dialog2.DialpadResizeDialog;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.DialPadListener;

class DialPadSwipeListener implements DialPadListener {
    final DialActivity activity;

    DialPadSwipeListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPinch(float scale) {
        if (!activity.landscape) {
            // The scale must move more than 30 percent either way: 1.4 or 0.6 opens the dialog,
            // 1.2 does not.
            if (scale > 1.3 || scale < 0.7) {
                DialpadResizeDialog.createResizeDialog(
                        activity.getSupportFragmentManager(),
                        true,
                        new PageChangeListener(this));
            }
        }
    }

    @Override
    public void onKeyPressed(int keyCode) {
        activity.pressKey(keyCode);
    }

    @Override
    public boolean onFling(float vx, float vy) {
        // A fling is vertical when vertical speed exceeds twice the horizontal, and horizontal
        // when horizontal speed exceeds three times the vertical; flings between these are
        // ignored. Example: vx 300, vy 1500 is vertical.
        if (Math.abs(vx) * 2 < Math.abs(vy)) {
            if (AppPrefs.getInstance().isSwipeCloseDialpad()) {
                // Only a downward fling faster than 1000 acts; an upward one is ignored.
                if (vy > 1000) {
                    activity.dialpad.post(new ShowKeypadRunnable(this));
                    return true;
                }
            }
        } else if (Math.abs(vy) * 3 < Math.abs(vx)) {
            if (activity.landscape)
                return false;
            if (AppPrefs.getInstance().isSwipeRepositionDialpad()) {
                // A rightward fling steps toward position 0 and a leftward one toward 2; at either
                // end it returns false and nothing is posted.
                if (vx > 1000) {
                    if (activity.dialpad.getPosition() == 0)
                        return false;
                    activity.dialpad.post(new PreviousPageRunnable(this));
                    return true;
                } else if (vx < -1000) {
                    if (activity.dialpad.getPosition() == 2)
                        return false;
                    activity.dialpad.post(new NextPageRunnable(this));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSpeedDialKey(int digit) {
        Editable digits = activity.digitField.getText();
        // An empty field dials the key's own slot; with two or more typed digits nothing is
        // dialled.
        if (digits.length() == 0) {
            activity.dialSpeedDial(digit);
        } else if (digits.length() == 1) {
            // One typed digit selects a two-digit slot: "4" with digit 7 dials 47.
            activity.dialSpeedDial((digits.charAt(0) - '0') * 10 + digit);
        }
    }

    @Override
    public boolean isKeyLongClickable(int keyCode) {
        // Key codes 8 to 16 (keys 1 to 9) are long-clickable only with an empty field or a single digit from 1 to 9.
        if (keyCode >= 8 && keyCode <= 16) {
            Editable digits = activity.digitField.getText();
            if (digits.length() == 0 || (digits.length() == 1 && digits.charAt(0) >= '1' && digits.charAt(0) <= '9'))
                return true;
            else
                return false;
        }
        // Every key outside 8 to 16 stays long-clickable whatever the field holds.
        return true;
    }
}
