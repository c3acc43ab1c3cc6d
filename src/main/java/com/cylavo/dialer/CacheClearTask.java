/*
 * Background job whose only work is ProviderGeocoder's checkProvider. refresh returns null, and
 * onResult passes that to onCacheCleared, which does nothing with it.
 */
package com.cylavo.dialer;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ProviderGeocoder;

class CacheClearTask extends AsyncJob {
    final TheApp app;

    CacheClearTask(TheApp theapp) {
        super();
        app = theapp;
    }

    protected Void checkProvider() {
        ProviderGeocoder.getInstance().checkProvider();
        return null;
    }

    protected void onCacheCleared(Void void1) {
    }

    @Override
    protected void onResult(Object obj) {
        onCacheCleared((Void) obj);
    }

    @Override
    protected Object refresh() {
        return checkProvider();
    }
}
