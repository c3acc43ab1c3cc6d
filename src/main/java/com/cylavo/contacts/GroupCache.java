/*
 * Holds an in-memory view of the provider's non-deleted contact groups, merging rows that share a
 * localized title into one GroupEntry and mapping every row id to that entry. load queries, builds
 * fresh collections and assigns them to the fields only once the cursor is fully read. Two
 * synthetic entries, voicemail and ungrouped, follow the real groups. The static createGroup
 * checks the cached list for the title before batching one insert per contact account.
 */
package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Groups;
import android.text.TextUtils;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.search.AccountKey;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupCache extends ContactsObserver {
    GroupCache() {
        super(TheApp.instance.getContentResolver(), Groups.CONTENT_URI, AsyncJob.WORKER_CONTACTS);
    }

    ArrayList<GroupEntry> groups = new ArrayList<GroupEntry>();
    /**
     * Several row ids can map to the same merged entry, one per merged provider row.
     */
    gnu.trove.map.hash.TLongObjectHashMap groupsById = new gnu.trove.map.hash.TLongObjectHashMap();

    public static GroupCache getInstance() {
        return GroupCacheHolder.instance;
    }

    /**
     * Compares the name against the cached, localized titles only; the cache is not reloaded
     * first, so a group created moments ago may not be seen. Otherwise inserts one visible group
     * per account from getContactAccounts; with no accounts the batch is empty.
     */
    public static void createGroup(String name) {
        List<GroupEntry> groups = GroupCache.getInstance().getGroups();
        for (GroupEntry entry : groups) {
            if (TextUtils.equals(entry.title, name)) {
                return;
            }
        }

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Set<AccountKey> accountKeysF = AccountKey.getContactAccounts();
        for (AccountKey key : accountKeysF) {
            ContentProviderOperation operation = ContentProviderOperation
                    .newInsert(Groups.CONTENT_URI).withValue(Groups.TITLE, name)
                    .withValue(Groups.ACCOUNT_NAME, key.name)
                    .withValue(Groups.ACCOUNT_TYPE, key.type)
                    .withValue(Groups.GROUP_VISIBLE, true).build();
            operations.add(operation);
        }
        new CreateGroupsTask(operations).start(AsyncJob.WORKER_CONTACTS);
    }

    /**
     * Null for any id skipped or absent in the last successful load.
     */
    public GroupEntry getGroup(long id) {
        return ((GroupEntry)this.groupsById.get(id));
    }

    /**
     * Maps built-in names, with or without the 'System Group: ' prefix, to localized strings and
     * returns null for 'Starred in Android', which load then skips; e.g. 'Coworkers' becomes the
     * group_coworkers string, and other titles pass through unchanged.
     */
    String localizeTitle(String title) {
        if ("System Group: Family".equals(title) || "Family".equals(title)) {
            title = TheApp.instance.getString(R.string.group_family);
        } else if ("System Group: Coworkers".equals(title) || "Coworkers".equals(title)) {
            title = TheApp.instance.getString(R.string.group_coworkers);
        } else if ("System Group: Friends".equals(title) || "Friends".equals(title)) {
            title = TheApp.instance.getString(R.string.group_friends);
        } else if ("System Group: My Contacts".equals(title) || "My Contacts".equals(title))
            title = TheApp.instance.getString(R.string.group_my_contacts);
        else if ("Starred in Android".equals(title))
            title = null;
        return title;
    }

    static final String[] PROJECTION = new String[] {
            Groups._ID, Groups.TITLE, Groups.SYSTEM_ID
    };

    @Override
    protected boolean load() {
        Cursor cursor = query();
        if (cursor == null) {
            return false;
        }

        try {
            int _idColumn = cursor.getColumnIndex(Groups._ID);
            int titleColumn = cursor.getColumnIndex(Groups.TITLE);
            int systemIdColumn = cursor.getColumnIndex(Groups.SYSTEM_ID);

            ArrayList<GroupEntry> groups = new ArrayList<GroupEntry>();
            HashMap<String, GroupEntry> groupsByTitle = new HashMap<String, GroupEntry>(
                    cursor.getCount(), 1F);
            gnu.trove.map.hash.TLongObjectHashMap groupsById = new gnu.trove.map.hash.TLongObjectHashMap(cursor.getCount(), 1F);

            // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped
            // and only the synthetic entries are added.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String originalTitle = cursor.getString(titleColumn);
                boolean systemGroup = !cursor.isNull(systemIdColumn);

                String newTitle = localizeTitle(originalTitle);
                // Null or empty titles, including the starred group, get neither an entry nor an
                // id mapping.
                if (!TextUtils.isEmpty(newTitle)) {
                    long id = cursor.getLong(_idColumn);
                    // Merging by localized title means two accounts each with a 'Friends' group
                    // yield one entry whose ids list holds both row ids.
                    GroupEntry entry = groupsByTitle.get(newTitle);
                    if (entry == null) {
                        entry = new GroupEntry();
                        entry.ids = new gnu.trove.list.array.TLongArrayList();
                        entry.ids.add(id);
                        entry.title = newTitle;
                        entry.key = newTitle;
                        groupsByTitle.put(newTitle, entry);
                        groups.add(entry);
                    } else {
                        entry.ids.add(cursor.getLong(_idColumn));
                    }
                    // Assigned per row, so a merged entry keeps the flag of the last row read for
                    // its title.
                    entry.systemGroup = systemGroup;
                    groupsById.put(id, entry);
                }
                cursor.moveToNext();
            }
            groups.add(GroupEntry.createVoicemailGroup());
            groups.add(GroupEntry.createUngroupedGroup());
            // Reached only after the whole cursor is read; an exception keeps the previous list
            // and map.
            this.groups = groups;
            this.groupsById = groupsById;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            cursor.close();
        }
    }

    public List<GroupEntry> getGroups() {
        return groups;
    }

    /**
     * Holds the localized titles of real groups plus the two synthetic keys.
     */
    public Set<String> getGroupKeys() {
        HashSet<String> keys = new HashSet<String>();
        for (GroupEntry entry : groups) {
            keys.add(entry.key);
        }
        return keys;
    }

    /**
     * Filters out rows flagged deleted; a resolver exception becomes a null cursor, which load
     * reports as a failed load.
     */
    Cursor query() {
        Uri uri = Groups.CONTENT_URI;
        String[] projection = PROJECTION;
        String selection = "NOT deleted";
        String[] selectionArgs = null;
        String sortOrder = null;

        Cursor cursor = null;
        try {
            cursor = TheApp.instance.getContentResolver().query(uri, projection,
                    selection, selectionArgs,
                    sortOrder);
        } catch (Exception e) {
            // A failed query yields null.
        }
        return cursor;
    }
}
