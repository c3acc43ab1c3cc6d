/*
 * Watches phone call state and empties the dialer's digit field when a call goes off-hook,
 * checking the static resumed flag on DialActivity.
 */
package com.cylavo.dialer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final DialActivity activity;

    CallStateListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Typed digits are discarded only while the activity is not resumed.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK && !DialActivity.resumed) {
            activity.digitField.setText(null);
        }
        // The base handler still runs for every state, whether or not the digits were cleared.
        super.onCallStateChanged(state, incomingNumber);
    }
}
