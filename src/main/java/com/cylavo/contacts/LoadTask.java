package com.cylavo.contacts;

import com.cylavo.search.AsyncJob;

class LoadTask extends AsyncJob<Boolean, Boolean> {
    final ContactsObserver loader;

    LoadTask(ContactsObserver loader) {
        this.loader = loader;
    }

    protected Boolean invalidate() {
        return loader.isLoaded();
    }

    /**
     * count rises on every successful load, even if the data did not change. Suspended listeners
     * are skipped here and catch up in setSuspended.
     */
    protected void onFinished(Boolean succ) {
        if (null != succ && succ) {
            ++loader.count;
            for (CacheObserver listener : loader.listeners) {
                if (!listener.active) {
                    listener.setValue(loader.uri, loader.count);
                }
            }
        }
    }
}
