/*
 * Keeps an in-memory index of the call log for per-number lookups. load, an override of
 * ContactsObserver, queries the provider, turns each row into a CallLogEntry and swaps in a new
 * map, which getCalls and getCallMap then read. The static helpers go straight to the provider
 * instead: clearCallLog deletes every call, while clearMissedCalls and getMissedCount share
 * MISSED_SELECTION.
 */
package com.cylavo.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.telephony.PhoneNumberUtils;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.PhoneIntents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Caches the call log, filed by number: each list holds the calls of one number, newest first.
 * Numbers are compared by PhoneIntents.SUFFIX_COMPARATOR, so "+1 555 123 4567" and "5551234567"
 * share a list. Loads run on WORKER_CALL_LOG.
 */
public class PhoneIndex extends ContactsObserver {
    /**
     * Package-private; getInstance hands out the one instance PhoneIndexHolder creates.
     */
    PhoneIndex() {
        super(TheApp.instance.getContentResolver(), Calls.CONTENT_URI, AsyncJob.WORKER_CALL_LOG);
    }

    /**
     * Replaced as a whole after each successful load.
     */
    TreeMap<String, List<CallLogEntry>> callMap = new TreeMap<String, List<CallLogEntry>>(PhoneIntents.SUFFIX_COMPARATOR);

    public static PhoneIndex getInstance() {
        return PhoneIndexHolder.instance;
    }

    /**
     * Returns the live field, not a copy; once the next load replaces the field, a caller holding
     * this reference keeps seeing the old map.
     */
    public Map<String, List<CallLogEntry>> getCallMap() {
        return callMap;
    }

    /**
     * Null when the number has no call.
     */
    public List<CallLogEntry> getCalls(String number) {
        return callMap.get(number);
    }

    public List<CallLogEntry> getCallsFor(String number) {
        return getCalls(number);
    }

    /**
     * Calls delete on each entry in list order; a null list does nothing.
     */
    static void deleteCalls(List<CallLogEntry> calls) {
        if (calls != null) {
            for (CallLogEntry call : calls) {
                call.delete();
            }
        }
    }

    /**
     * A null selection and null args delete every call-log row in the provider; the cached map is
     * not touched here.
     */
    public static void clearCallLog() {
        TheApp.instance.getContentResolver().delete(Calls.CONTENT_URI, null, null);
    }

    /**
     * Matches missed calls still flagged new; the type is bound through MISSED_ARGS as the string
     * form of MISSED_TYPE.
     */
    static final String MISSED_SELECTION = Calls.TYPE + "=? AND " + Calls.NEW + "=1";
    static final String[] MISSED_ARGS = new String[] { String.valueOf(Calls.MISSED_TYPE) };

    /**
     * Marks the new missed calls as seen and read.
     */
    public static void clearMissedCalls() {
        ContentValues values = new ContentValues();
        values.put(Calls.NEW, 0);
        values.put(Calls.IS_READ, 1);
        TheApp.instance.getContentResolver().update(Calls.CONTENT_URI, values, MISSED_SELECTION, MISSED_ARGS);
    }

    /**
     * The missed calls not yet seen, read from the provider rather than the cache; 0 when the
     * query fails.
     */
    public static int getMissedCount() {
        // Only _ID is projected because only the row count is used.
        Cursor c = TheApp.instance.getContentResolver().query(Calls.CONTENT_URI,
                new String[] { Calls._ID }, MISSED_SELECTION, MISSED_ARGS, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * load reads these columns by index 0 to 6, so the order here must match the getLong,
     * getString and getInt calls there.
     */
    static final String[] PROJECTION = new String[] {
            Calls._ID, Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE,
            Calls.CACHED_NORMALIZED_NUMBER, Calls.CACHED_FORMATTED_NUMBER
    };

    /**
     * Returns false when the query fails or reading throws, and the old map is kept. A call with
     * no number is filed under "".
     */
    @Override
    protected boolean load() {
        ContentResolver resolver = TheApp.instance.getContentResolver();
        Cursor c = null;
        try {
            c = resolver.query(Calls.CONTENT_URI, PROJECTION, null, null, Calls.DEFAULT_SORT_ORDER);
        } catch (Exception e) {
            // A failed query is handled as a null cursor.
        }
        if (c == null) {
            return false;
        }
        try {
            // Built in a local map and assigned only at the end, so readers never see a
            // half-filled map.
            TreeMap<String, List<CallLogEntry>> callMap = new TreeMap<String, List<CallLogEntry>>(
                    PhoneIntents.SUFFIX_COMPARATOR);
            // Rows come newest first, so each list is built in that order.
            c.moveToFirst();
            // On an empty cursor isAfterLast is already true, so the loop is skipped and an empty
            // map replaces the old one.
            while (!c.isAfterLast()) {
                CallLogEntry entry = new CallLogEntry();
                entry.id = c.getLong(0);
                entry.rawNumber = c.isNull(1) ? "" : c.getString(1);
                // Entries are filed under the network portion, so spaces and dashes are dropped
                // first: "555-1234" and "5551234" land in one list.
                entry.number = PhoneNumberUtils.extractNetworkPortion(entry.rawNumber);
                entry.date = c.getLong(2);
                entry.duration = c.getLong(3);
                entry.type = c.getInt(4);
                // Cached provider columns may be null; the normalized form then falls back to the
                // network number and the display form to the raw text.
                entry.normalizedNumber = c.isNull(5) ? entry.number : c.getString(5);
                entry.displayNumber = c.isNull(6) ? entry.rawNumber : c.getString(6);
                List<CallLogEntry> calls = callMap.get(entry.number);
                if (calls == null) {
                    calls = new ArrayList<CallLogEntry>();
                    callMap.put(entry.number, calls);
                }
                calls.add(entry);
                c.moveToNext();
            }
            this.callMap = callMap;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            c.close();
        }
    }
}
