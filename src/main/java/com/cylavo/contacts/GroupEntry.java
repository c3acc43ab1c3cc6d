/*
 * Represents one displayed contact group, which may stand for several provider group rows with the
 * same title, and builds batched provider edits for such rows. Each static helper turns ids into
 * ContentProviderOperations and starts a one-shot task that applies them on the contacts worker;
 * none of them changes a cache directly. The membership helpers resolve contacts through
 * ContactDataLoader or RawContactCache, so they act only on what those caches hold.
 */
package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.text.TextUtils;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;
import java.util.List;

public class GroupEntry {
    public String title;
    public gnu.trove.list.TLongList ids;
    public String key;
    public boolean systemGroup;

    /**
     * Has no provider ids; its fixed key, not its title, is what equals and getGroupKeys go by.
     */
    public static GroupEntry createVoicemailGroup() {
        GroupEntry entry = new GroupEntry();
        entry.title = TheApp.instance.getString(R.string.text_voicemail);
        entry.ids = new gnu.trove.list.array.TLongArrayList();
        entry.systemGroup = true;
        entry.key = "__vg_voicemail__";
        return entry;
    }

    /**
     * Same shape as the voicemail entry, differing only in title and key.
     */
    public static GroupEntry createUngroupedGroup() {
        GroupEntry entry = new GroupEntry();
        entry.title = TheApp.instance.getString(R.string.ungrouped);
        entry.ids = new gnu.trove.list.array.TLongArrayList();
        entry.systemGroup = true;
        entry.key = "__vg_ungrouped__";
        return entry;
    }

    /**
     * Each id adds two operations in order: delete the GroupMembership data rows whose DATA1 is
     * that group id, then flag the group row deleted; three ids give six operations in one batch.
     * An empty collection still starts a task with an empty batch.
     */
    public static void deleteGroups(gnu.trove.TLongCollection ids) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        gnu.trove.iterator.TLongIterator i = ids.iterator();
        while (i.hasNext()) {
            long id = i.next();
            ContentProviderOperation operationg = ContentProviderOperation
                    .newDelete(Data.CONTENT_URI)
                    .withSelection(
                            Data.MIMETYPE + "=? AND " + Data.DATA1 + "=" + id,
                            new String[] {
                                GroupMembership.CONTENT_ITEM_TYPE
                            })
                    .build();
            operations.add(operationg);

            ContentProviderOperation operationd = ContentProviderOperation
                    .newUpdate(
                            ContentUris.withAppendedId(Groups.CONTENT_URI, id))
                    .withValue(Groups.DELETED, true).build();
            operations.add(operationd);
        }

        new DeleteGroupsTask(operations).start(AsyncJob.WORKER_CONTACTS);
    }

    /**
     * Sets one title on every given group row and marks each dirty; GroupCache shows the new title
     * only after its next successful load.
     */
    public static void renameGroups(gnu.trove.TLongCollection ids, String title) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        gnu.trove.iterator.TLongIterator i = ids.iterator();
        while (i.hasNext()) {
            long id = i.next();
            ContentProviderOperation operation = ContentProviderOperation
                    .newUpdate(
                            ContentUris.withAppendedId(Groups.CONTENT_URI, id))
                    .withValue(Groups.TITLE, title).withValue(Groups.DIRTY, true).build();
            operations.add(operation);
        }

        new RenameGroupsTask(operations).start(AsyncJob.WORKER_CONTACTS);
    }

    /**
     * Reads ContactDataLoader's cached items instead of querying: a contact with no loaded items
     * contributes nothing, and if no membership in the target groups is found no task starts. Each
     * match becomes a delete by data row id, e.g. two contacts each in one target group give two
     * deletes.
     */
    public static void removeMemberships(gnu.trove.TLongCollection ids, gnu.trove.TLongCollection contacts) {
        gnu.trove.list.array.TLongArrayList dataIds = new gnu.trove.list.array.TLongArrayList();
        ContactDataLoader loader = ContactDataLoader.getInstance();

        // Keeps the data row id of each membership item whose groupId is in ids.
        for (gnu.trove.iterator.TLongIterator i = contacts.iterator(); i.hasNext();) {
            long contactId = i.next();
            List<ContactDataItem> items = loader.getEntriesForContact(contactId);
            if (items != null) {
                for (ContactDataItem item : items) {
                    if (item instanceof GroupMembershipData) {
                        GroupMembershipData itemg = (GroupMembershipData)item;
                        if (ids.contains(itemg.groupId)) {
                            dataIds.add(item.dataId);
                        }
                    }
                }
            }
        }

        if (!dataIds.isEmpty()) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            gnu.trove.iterator.TLongIterator i = dataIds.iterator();
            while (i.hasNext()) {
                long id = i.next();
                ContentProviderOperation operation = ContentProviderOperation
                        .newDelete(
                                ContentUris.withAppendedId(Data.CONTENT_URI, id))
                        .build();
                operations.add(operation);
            }
            new RemoveMembershipsTask(operations).start(AsyncJob.WORKER_CONTACTS);
        }
    }

    /**
     * Removes the given contacts from every provider row this entry merges.
     */
    public void removeContacts(gnu.trove.TLongCollection ids) {
        removeMemberships(this.ids, ids);
    }

    /**
     * Builds the cross product of group ids and raw contacts: 2 group ids and contacts with 3 raw
     * contacts in total give 6 inserts. Contacts unknown to RawContactCache are skipped, and no
     * task starts when none resolve.
     */
    public static void addMemberships(gnu.trove.TLongCollection ids, gnu.trove.TLongCollection contacts) {
        gnu.trove.list.TLongList rawContactIds = new gnu.trove.list.array.TLongArrayList();
        RawContactCache rawContactCache = RawContactCache.getInstance();

        for (gnu.trove.iterator.TLongIterator i = contacts.iterator(); i.hasNext();) {
            long contactId = i.next();
            gnu.trove.list.TLongList list = rawContactCache.getRawContactIds(contactId);
            if (list != null) {
                rawContactIds.addAll(list);
            }
        }

        if (!rawContactIds.isEmpty()) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            gnu.trove.iterator.TLongIterator i1 = ids.iterator();
            while (i1.hasNext()) {
                long groupId = i1.next();
                gnu.trove.iterator.TLongIterator i2 = rawContactIds.iterator();
                while (i2.hasNext()) {
                    long rawId = i2.next();
                    ContentProviderOperation operation = ContentProviderOperation
                            .newInsert(Data.CONTENT_URI)
                            .withValue(GroupMembership.RAW_CONTACT_ID, rawId)
                            .withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
                            .withValue(GroupMembership.GROUP_ROW_ID, groupId).build();
                    operations.add(operation);
                }
            }
            new AddMembershipsTask(operations).start(AsyncJob.WORKER_CONTACTS);
        }
    }

    /**
     * Adds the given contacts to every provider row this entry merges.
     */
    public void addContacts(gnu.trove.TLongCollection ids) {
        addMemberships(this.ids, ids);
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on key alone, so an entry rebuilt by a later load with the same title
        // equals the old one.
        return o == this || o instanceof GroupEntry && TextUtils.equals(((GroupEntry)o).key, this.key);
    }
}
