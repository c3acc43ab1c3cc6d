/*
 * Job that clears the app's own missed-call index; refresh returns null, which onResult hands to
 * handleResult, which does nothing. MissedCallClearTask starts it after opening the system viewer.
 */
package com.cylavo.dialer;

import com.cylavo.search.AsyncJob;
import com.cylavo.contacts.PhoneIndex;

class PhoneClearTask extends AsyncJob {
    final MissedCallClearTask owner;
    PhoneClearTask(final MissedCallClearTask owner) {
        this.owner = owner;
    }
    protected Void clearMissedCalls() {
        PhoneIndex.clearMissedCalls();
        return null;
    }
    protected void handleResult(Void result) {

    }
    @Override
    protected void onResult(Object result) {
        handleResult((Void)result);
    }
    @Override
    protected Object refresh() {
        return clearMissedCalls();
    }
}
