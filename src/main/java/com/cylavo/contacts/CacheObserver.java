/*
 * Tracks, per watched uri, the last load count it was given and calls onValueChanged only when
 * that count changes, so a subclass reacts once per completed reload and not once per report.
 */
package com.cylavo.contacts;

import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * While suspended is set, LoadTask skips this observer. On resume, setSuspended
 * replays the current count of every dependent loader.
 */
public abstract class CacheObserver {
    private HashMap<Uri, Integer> lastValues = new HashMap<Uri, Integer>();

    /**
     * The first value for a uri always fires; a repeat of the same count, such as a resume replay
     * after no new loads, fires nothing.
     */
    final void setValue(Uri uri, int value) {
        Integer last = lastValues.get(uri);
        lastValues.put(uri, value);
        if (last == null || last.intValue() != value) {
            onValueChanged(uri);
        }
    }

    protected abstract void onValueChanged(Uri changed);

    LinkedList<ContactsObserver> dependents = new LinkedList<ContactsObserver>();

    boolean suspended;

    public void setBusy(boolean busy) {
        setSuspended(busy);
    }

    public void setSuspended(boolean suspended) {
        if (this.suspended != suspended) {
            this.suspended = suspended;
            if (!suspended) {
                for (ContactsObserver loader : dependents) {
                    setValue(loader.uri, loader.count);
                }
            }
        }
    }
}
