package com.cylavo.dialer;

import android.telephony.PhoneStateListener;

import com.cylavo.contacts.PhoneIndex;

class CallStateListener2 extends PhoneStateListener {
    int callState;
    final TheApp app;

    CallStateListener2(TheApp theapp) {
        super();
        callState = 0;
        app = theapp;
    }

    @Override
    public void onCallStateChanged(int i, String s) {
        // Acts only on changes. 0 is CALL_STATE_IDLE, so the index refreshes when a call ends but
        // not at startup.
        if (i != callState) {
            callState = i;
            // Back to idle
            if (i == 0)
                PhoneIndex.getInstance().refresh();
        }
        super.onCallStateChanged(i, s);
    }
}
