package com.cylavo.contacts;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.JobWorker;

import java.util.LinkedList;

public abstract class ContactsObserver
{

    final Uri uri;
    private final JobWorker worker;
    int count;
    boolean dirty;
    LinkedList<CacheObserver> listeners;
    private Handler handler;
    int state;
    private AsyncJob refresher;

    /**
     * Observer callbacks and the first reset run on the main looper. The reset is posted, so it
     * runs after the constructor returns.
     */
    ContactsObserver(ContentResolver contentResolver, Uri uri1, JobWorker jobworker)
    {
        count = 0;
        dirty = false;
        listeners = new LinkedList<CacheObserver>();
        handler = new Handler(Looper.getMainLooper());
        state = 0;
        uri = uri1;
        worker = jobworker;
        // Only changes to uri itself trigger this, not changes to its descendants.
        contentResolver.registerContentObserver(uri1, false, new ContactObserver(this, handler));
        handler.post(new ResetLoaderTask(this));
    }

    private void reload()
    {
        // Any earlier load is cancelQueued before the new one replaces it.
        if(refresher != null)
            refresher.cancelQueued();
        refresher = new LoadTask(this);
        refresher.start(worker);
    }

    public void invalidate()
    {
        state = 6;
    }

    /**
     * A listener is added once and linked back through its dependents. If it is not suspended, a
     * dirty cache reloads; otherwise a positive count is pushed at once.
     */
    public void addListener(CacheObserver cacheobserver)
    {
        if(!listeners.contains(cacheobserver))
        {
            listeners.add(cacheobserver);
            cacheobserver.dependents.add(this);
        }
        if(!cacheobserver.suspended)
            if(dirty)
            {
                dirty = false;
                reload();
            } else
            {
                if(isLoaded())
                    cacheobserver.setValue(uri, count);
                return;
            }
    }

    /**
     * Reloads even when not dirty.
     */
    public void refresh()
    {
        dirty = false;
        reload();
    }

    public void removeListener(CacheObserver cacheobserver)
    {
        listeners.remove(cacheobserver);
        cacheobserver.dependents.remove(this);
    }

    public void addObserver(CacheObserver cacheobserver)
    {
        addListener(cacheobserver);
    }

    public void removeObserver(CacheObserver cacheobserver)
    {
        removeListener(cacheobserver);
    }

    /**
     * True once a load has succeeded.
     */
    public boolean isLoaded()
    {
        return count > 0;
    }

    public boolean isReady()
    {
        return isLoaded();
    }

    /**
     * Reads the provider on the worker; returns false when the query fails, keeping the old data.
     */
    protected abstract boolean load();
}
