/*
 * Forwards provider change notifications to a ContactsObserver, reading and setting that owner's
 * listeners and dirty fields directly.
 */
package com.cylavo.contacts;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the uri of one cache. A change reloads the cache at once while someone listens;
 * otherwise it only marks the cache dirty, and the next addListener reloads it.
 */
class ContactObserver extends ContentObserver {
    final ContactsObserver owner;

    ContactObserver(ContactsObserver owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is not consulted, so changes the app makes itself take the same path.
        if (owner.listeners.isEmpty()) {
            owner.dirty = true;
        } else {
            owner.refresh();
        }
    }
}
