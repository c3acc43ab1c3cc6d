package com.cylavo.dialer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cylavo.contacts.PhoneIndex;

class CallStateListener2 extends PhoneStateListener {
    int callState;
    final TheApp app;

    CallStateListener2(TheApp theapp) {
        super();
        callState = TelephonyManager.CALL_STATE_IDLE;
        app = theapp;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Acts only on changes. callState starts idle, so the index refreshes when a call ends but
        // not at startup.
        if (state != callState) {
            callState = state;
            // Back to idle
            if (state == TelephonyManager.CALL_STATE_IDLE)
                PhoneIndex.getInstance().refresh();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
