/*
 * Runs a loader's load and, when it returns true, bumps the loader's count and pushes it to each
 * listener not suspended; false or null changes nothing.
 */
package com.cylavo.contacts;

import com.cylavo.search.AsyncJob;

class LoadTask extends AsyncJob {
    final ContactsObserver loader;

    LoadTask(ContactsObserver loader) {
        this.loader = loader;
    }

    protected Object refresh() {
        return loader.load();
    }

    protected void onResult(Object succ) {
        if (null != succ && (Boolean) succ) {
            ++loader.count;
            for (CacheObserver listener : loader.listeners) {
                if (!listener.suspended) {
                    listener.setValue(loader.uri, loader.count);
                }
            }
        }
    }
}
