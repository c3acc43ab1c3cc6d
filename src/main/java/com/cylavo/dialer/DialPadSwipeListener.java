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
    public void onScroll(float x) {
        if (!activity.landscape) {
            // Only values outside 0.7 to 1.3 open the resize dialog, and never in landscape.
            if (x > 1.3 || x < 0.7) {
                DialpadResizeDialog.createResizeDialog(
                        activity.getSupportFragmentManager(),
                        true,
                        new PageChangeListener(this));
            }
        }
    }

    @Override
    public void onLetterSelected(int id) {
        activity.pressKey(id);
    }

    @Override
    public boolean onTouch(float vx, float vy) {
        // A swipe is vertical when |vx| * 2 < |vy|, e.g. vx 400 and vy 1200, and horizontal when
        // |vy| * 3 < |vx|. A diagonal swipe matches neither and returns false.
        if (Math.abs(vx) * 2 < Math.abs(vy)) {
            if (AppPrefs.getInstance().isSwipeCloseDialpad()) {
                // Positive vy is downward, so only a downward swipe faster than 1000 closes the
                // dialpad.
                if (vy > 1000) {
                    activity.dialpad.post(new ShowKeypadRunnable(this));
                    return true;
                }
            }
        } else if (Math.abs(vy) * 3 < Math.abs(vx)) {
            if (activity.landscape)
                return false;
            if (AppPrefs.getInstance().isSwipeRepositionDialpad()) {
                if (vx > 1000) {
                    // Positions run from 0 to 2. A swipe past either end is not consumed.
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
    public void onPageChanged(int index) {
        Editable digits = activity.digitField.getText();
        if (digits.length() == 0) {
            activity.dialSpeedDial(index);
        } else if (digits.length() == 1) {
            // One typed digit selects a two-digit slot: "4" with index 7 dials 47.
            activity.dialSpeedDial((digits.charAt(0) - '0') * 10 + index);
        }
    }

    @Override
    public boolean isLetterEnabled(int page) {
        // Pages 8 to 16 are enabled only with an empty field or a single digit from 1 to 9.
        if (page >= 8 && page <= 16) {
            Editable digits = activity.digitField.getText();
            if (digits.length() == 0 || (digits.length() == 1 && digits.charAt(0) >= '1' && digits.charAt(0) <= '9'))
                return true;
            else
                return false;
        }
        return true;
    }
}
