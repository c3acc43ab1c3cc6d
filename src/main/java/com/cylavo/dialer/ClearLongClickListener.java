/*
 * On a long press of the clear control, vibrates when haptic feedback is enabled and the
 * activity's feedback object is not null, then either empties the typed digits or, with nothing
 * typed, toggles the tab bar.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.dialer.numbers.AppPrefs;

class ClearLongClickListener implements View.OnLongClickListener {
    final DialActivity activity;

    ClearLongClickListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (AppPrefs.getInstance().isHapticFeedback()) {
            if (activity.feedback != null) {
                activity.feedback
                        .vibrate(AppPrefs.getInstance()
                                .getHapticFeedbackStrength());
            }
        }
        if (activity.digitField.getText().length() > 0) {
            activity.digitField.setText(null);
        } else {
            // The new visibility is the inverse of the tab host's current one, so each long press
            // on an empty field flips it.
            activity.setTabBarVisible((activity.tabHost.getVisibility() != View.VISIBLE));
        }
        // Returning true consumes the long press.
        return true;
    }
}
