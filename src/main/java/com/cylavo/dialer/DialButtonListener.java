/*
 * Handles a press of the dial button. With digits typed, a one- or two-digit entry made only of 1
 * to 9 dials that speed-dial slot when the short-number preference is on; anything else has
 * separators stripped and, unless blank, is called and the field cleared. With nothing typed, the
 * first result, if it is a call log entry with a non-blank number, is copied into the field
 * instead of being dialled.
 */
package com.cylavo.dialer;

import android.telephony.PhoneNumberUtils;
import android.view.View;

import com.cylavo.search.PhoneIntents;
import com.cylavo.contacts.CallLogEntry;
import com.cylavo.dialer.numbers.AppPrefs;

class DialButtonListener
        implements View.OnClickListener {
    final DialActivity activity;

    DialButtonListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.digitField.getText().length() > 0) {
            String digits = activity.digitField.getText().toString();

            boolean speedDial = false;
            // Example: "7" and "42" qualify; "0" and "40" fail on the 0, and "123" fails on
            // length.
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

            if (speedDial && AppPrefs.getInstance().isShortNumAsSpeedDial()) {
                // The loop admitted only digits 1 to 9, so parsing succeeds and the slot is from 1
                // to 99.
                int index = Integer.valueOf(digits);
                activity.dialSpeedDial(index);
            } else {
                String number = PhoneNumberUtils.stripSeparators(digits);
                if (!PhoneIntents.isBlankNumber(number)) {
                    PhoneIntents.placeCall(activity, number, false);
                    activity.digitField.setText(null);
                }
            }
        } else if (activity.results.size() >= 1) {
            Object obj = activity.results.get(0);
            if (obj instanceof CallLogEntry) {
                CallLogEntry entry = (CallLogEntry) obj;
                if (!PhoneIntents.isBlankNumber(entry.number))
                    activity.setDigits(entry.number);
            }
        }
    }
}
