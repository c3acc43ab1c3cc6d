/*
 * onCreate builds the in-memory database from SCHEMA, and query, insert, update and delete all
 * work on it, so none of them can run before onCreate; update and delete send a change
 * notification even when no row matched.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A stand-in, for tests, for Android's contacts and call-log providers: they are part of the
 * host system, and Robolectric has none. It is a plain SQLite store, one per registration,
 * starting empty. It keeps what is inserted and answers queries, updates and deletes on the
 * tables and columns the app names; it has none of the real providers' rules (no aggregation of
 * raw contacts into contacts, no primary or account handling). content://AUTHORITY/TABLE is a
 * table, content://AUTHORITY/TABLE/ID one row of it; queries on data also see contact_id, taken
 * from the raw contact. A write notifies the table's uri. Register it once per authority:
 * Robolectric.setupContentProvider(ProviderStandIn.class, ContactsContract.AUTHORITY), and again
 * with CallLog.AUTHORITY.
 */
public class ProviderStandIn extends ContentProvider {
    static final String[] SCHEMA = {
        "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT, display_name TEXT,"
                + " display_name_alt TEXT, starred INTEGER DEFAULT 0, has_phone_number INTEGER DEFAULT 0,"
                + " send_to_voicemail INTEGER DEFAULT 0, photo_id INTEGER, contact_presence INTEGER,"
                + " custom_ringtone TEXT)",
        "CREATE TRIGGER contacts_lookup AFTER INSERT ON contacts WHEN new.lookup IS NULL"
                + " BEGIN UPDATE contacts SET lookup = new._id WHERE _id = new._id; END",
        "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " account_name TEXT, account_type TEXT, deleted INTEGER DEFAULT 0)",
        "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
                + " is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0,"
                + " data_version INTEGER DEFAULT 0, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT,"
                + " data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, data11 TEXT,"
                + " data12 TEXT, data13 TEXT, data14 TEXT, data15 BLOB)",
        "CREATE VIEW data_view AS SELECT data.*, raw_contacts.contact_id FROM data"
                + " LEFT JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id",
        "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, system_id TEXT,"
                + " account_name TEXT, account_type TEXT, group_visible INTEGER, deleted INTEGER DEFAULT 0,"
                + " dirty INTEGER)",
        "CREATE TABLE status_updates (presence_data_id INTEGER, mode INTEGER, protocol INTEGER,"
                + " im_handle TEXT)",
        "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, new INTEGER DEFAULT 1, is_read INTEGER DEFAULT 0,"
                + " normalized_number TEXT, formatted_number TEXT)",
    };

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /**
     * The selection, narrowed to the row when the uri names one.
     */
    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() > 1 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        return uri.getPathSegments().size() > 1
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() })
                : selectionArgs;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(
                new Uri.Builder().scheme("content").authority(uri.getAuthority()).appendPath(table(uri)).build(), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri).equals("data") ? "data_view" : table(uri);
        return db.query(table, projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(table(uri), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
