package com.cylavo.dialer;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {
    final DialActivity activity;

    CallStateListener(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int i, String s) {
        // 2 is TelephonyManager.CALL_STATE_OFFHOOK. Typed digits are discarded only while the
        // activity is not resumed.
        if (i == 2 && !DialActivity.resumed) {
            activity.digitField.setText(null);
        }
        super.onCallStateChanged(i, s);
    }
}
