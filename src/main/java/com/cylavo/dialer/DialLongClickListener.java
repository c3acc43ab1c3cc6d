/*
 * Handles a long press of the dial button. With digits typed, it resolves the number the way a
 * short press does, but looks the speed-dial slot's number up in preferences, then shows the VoIP
 * call dialog with the negated VoIP confirm preference; with nothing typed it tries to paste a
 * number. Haptic feedback fires only after a dialog was shown or a paste succeeded.
 */
package com.cylavo.dialer;

import android.telephony.PhoneNumberUtils;
import android.view.View;

import com.cylavo.search.PhoneIntents;
import com.cylavo.dialer.dialog2.VoipCallDialog;
import com.cylavo.dialer.numbers.AppPrefs;

class DialLongClickListener implements View.OnLongClickListener {
    final DialActivity activity;

    DialLongClickListener(final DialActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the dialog was shown or pasteNumber reported success; a resolved number
     * that isBlankNumber rejects, such as an unassigned slot, yields false.
     */
    boolean dialTypedNumber() {
        if (activity.digitField.getText().length() > 0) {
            String digits = activity.digitField.getText().toString();

            boolean speedDial = false;
            if (digits.length() < 3) {
                speedDial = true;
                for (int i = 0; i < digits.length(); i ++) {
                    char c = digits.charAt(i);
                    if (c < '1' || c > '9') {
                        speedDial = false;
                        break;
                    }
                }
            }

            String number;
            if (speedDial && AppPrefs.getInstance().isShortNumAsSpeedDial()) {
                int index = Integer.valueOf(digits);
                // Unlike the short press, the slot's stored number is fetched here so it goes
                // through the same VoIP dialog as a typed number.
                number = AppPrefs.getInstance().getSpeedDial(index);
            } else {
                number = PhoneNumberUtils.stripSeparators(digits);
            }
            if (!PhoneIntents.isBlankNumber(number)) {
                VoipCallDialog.show(
                        activity.getSupportFragmentManager(),
                        number,
                        !AppPrefs.getInstance().isCallConfirmVoip(),
                        new ClearDigitsDialogListener(this));
                return true;
            }
        } else {
            return activity.pasteNumber();
        }
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        if (dialTypedNumber()) {
            if (AppPrefs.getInstance()
                    .isHapticFeedback()) {
                if (activity.feedback != null) {
                    activity.feedback
                            .vibrate(AppPrefs.getInstance()
                                    .getHapticFeedbackStrength());
                }
            }
            return true;
        }
        // Nothing dialled or pasted leaves the long press unconsumed.
        return false;
    }
}
