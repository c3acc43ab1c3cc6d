/*
 * Runnable that calls refresh on the given loader when run.
 */
package com.cylavo.contacts;

class ResetLoaderTask implements Runnable {
    final ContactsObserver loader;

    ResetLoaderTask(ContactsObserver loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.refresh();
    }
}
