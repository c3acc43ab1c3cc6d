/*
 * Caches presence rows from the StatusUpdates table keyed by data id, rebuilding the whole map on
 * each load and swapping it in only after a full read. Rows with null presence are filtered out by
 * the query.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.provider.ContactsContract.StatusUpdates;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

public class StatusCache extends ContactsObserver {
    StatusCache() {
        super(TheApp.instance.getContentResolver(), StatusUpdates.CONTENT_URI, AsyncJob.WORKER_CONTACTS);
    }

    gnu.trove.map.hash.TLongObjectHashMap statusById = new gnu.trove.map.hash.TLongObjectHashMap();

    public static StatusCache getInstance() {
        return StatusCacheHolder.instance;
    }

    /**
     * Returns null when no presence row for that data id was loaded.
     */
    public StatusEntry getStatus(long dataId) {
        return ((StatusEntry)this.statusById.get(dataId));
    }

    static final String[] STATUS_PROJECTION = new String[] {
            StatusUpdates.PRESENCE, StatusUpdates.DATA_ID,
            StatusUpdates.PROTOCOL, StatusUpdates.IM_HANDLE
    };

    @Override
    protected boolean load() {
        Cursor c = queryStatus();

        if (c == null) {
            return false;
        }

        try {
            gnu.trove.map.hash.TLongObjectHashMap statusById = new gnu.trove.map.hash.TLongObjectHashMap(c.getCount(), 1F);

            int modeColumn = c.getColumnIndex(StatusUpdates.PRESENCE);
            int dataIdColumn = c.getColumnIndex(StatusUpdates.DATA_ID);
            int protocolColumn = c.getColumnIndex(StatusUpdates.PROTOCOL);
            int handleColumn = c.getColumnIndex(StatusUpdates.IM_HANDLE);

            // An empty cursor skips the loop and leaves an empty map, which still counts as a
            // successful load.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                StatusEntry entry = new StatusEntry();
                entry.mode = c.getInt(modeColumn);
                entry.dataId = c.getLong(dataIdColumn);
                entry.protocol = c.getInt(protocolColumn);
                entry.handle = c.getString(handleColumn);
                // A later row with the same data id replaces the earlier one, so each data id
                // keeps one entry.
                statusById.put(entry.dataId, entry);
                c.moveToNext();
            }
            this.statusById = statusById;
            return true;
        } catch (Exception e) {
            // Any read error keeps the previous map and reports failure, so LoadTask bumps no
            // count.
            return false;
        } finally {
            c.close();
        }
    }

    Cursor queryStatus() {
        Cursor c = null;
        try {
            c = TheApp.instance.getContentResolver().query(StatusUpdates.CONTENT_URI,
                    STATUS_PROJECTION, StatusUpdates.PRESENCE + " IS NOT NULL",
                    null, null);
        } catch (Exception e) {
            // A failed query yields null.
        }
        return c;
    }
}
