/*
 * Keeps an in-memory copy of every Data row, built in one pass over the provider. load picks a
 * RowMapper for each row by its mimetype, fills the columns every row shares, and files the item
 * in fresh maps that are published only once the whole cursor has been read. The getters then read
 * whichever maps were published last. Mappers for other apps' kinds come from scanning the sync
 * adapters' XML meta-data on each load.
 */
package com.cylavo.contacts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.PhoneIntents;

import gnu.trove.list.TLongList;
import gnu.trove.list.array.TLongArrayList;
import gnu.trove.map.hash.TLongObjectHashMap;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Caches the rows of Data as ContactDataItem objects, indexed by contact, by row, by number and
 * by group. Loads run on WORKER_DATA.
 */
public class ContactDataLoader extends ContactsObserver {
    ContactDataLoader() {
        // Watches Data.CONTENT_URI and loads on WORKER_DATA; the scheduling lives in the
        // ContactsObserver base.
        super(TheApp.instance.getContentResolver(), Data.CONTENT_URI, AsyncJob.WORKER_DATA);
    }

    /**
     * All are replaced as a whole after each successful load. entriesByContact maps a contact id
     * to its List of items, entriesById a data row id to its item, contactsByGroup a group id to
     * the TLongList of its contact ids, membershipsByRawContactId a raw contact id to the List of
     * its GroupMembershipData, phonesByNumber a network portion to the first phone row with it.
     */
    TLongObjectHashMap<List<ContactDataItem>> entriesByContact = new TLongObjectHashMap<List<ContactDataItem>>();
    TLongObjectHashMap<ContactDataItem> entriesById = new TLongObjectHashMap<ContactDataItem>();
    TLongObjectHashMap<TLongList> contactsByGroup = new TLongObjectHashMap<TLongList>();
    HashMap<Long, List<ContactDataItem>> membershipsByRawContactId = new HashMap<Long, List<ContactDataItem>>();
    TreeMap<String, PhoneData> phonesByNumber = new TreeMap<String, PhoneData>(PhoneIntents.SUFFIX_COMPARATOR);

    public static ContactDataLoader getInstance() {
        return ContactDataLoaderHolder.instance;
    }

    /**
     * Null when the contact has no data row.
     */
    public List<ContactDataItem> getEntriesForContact(long contactId) {
        // The list returned is the one the cache holds, in cursor order, not a copy.
        return entriesByContact.get(contactId);
    }

    public ContactDataItem getEntry(Long dataId) {
        // Null when the id is unknown.
        return entriesById.get(dataId);
    }

    /**
     * The phone row whose number matches by PhoneIntents.SUFFIX_COMPARATOR, so "5551234567"
     * finds "+1 555-123-4567". Takes a network portion; null when no row matches.
     */
    public PhoneData getPhoneEntry(String number) {
        // A TreeMap lookup through the comparator, so its cost grows with the logarithm of the
        // number of distinct numbers.
        return phonesByNumber.get(number);
    }

    /**
     * The contact ids in the group; null for a group without members.
     */
    public TLongList getContactsInGroup(long groupId) {
        // Each contact id appears once, in the order its first membership row was read.
        return contactsByGroup.get(groupId);
    }

    /**
     * One mapper per mimetype, each reading this cursor. The mapper class names do not say what
     * they build (NicknameDataMapper builds EmailData...): the keys here follow what they build.
     * Kinds other apps declare come first, so they cannot replace a built-in one.
     */
    HashMap<String, RowMapper> createMappers(Cursor c) {
        HashMap<String, RowMapper> mappers = new HashMap<String, RowMapper>();
        // The custom kinds are read from the package manager again on every load, so an app
        // installed since the last load is picked up.
        for (DataKindDescriptor kind : loadDataKinds()) {
            // When two declared kinds share a mimetype, the one read later stays in the map.
            mappers.put(kind.mimeType, new CustomFieldMapper(this, kind, c));
        }
        mappers.put(StructuredName.CONTENT_ITEM_TYPE, new NameDataMapper(this, c));
        mappers.put(Phone.CONTENT_ITEM_TYPE, new PhoneDataMapper(this, c));
        mappers.put(Email.CONTENT_ITEM_TYPE, new NicknameDataMapper(this, c));
        mappers.put(Nickname.CONTENT_ITEM_TYPE, new WebsiteDataMapper(this, c));
        mappers.put(Note.CONTENT_ITEM_TYPE, new HtcDataMapper(this, c));
        mappers.put(Event.CONTENT_ITEM_TYPE, new NoteDataMapper(this, c));
        mappers.put(Relation.CONTENT_ITEM_TYPE, new OrgDataMapper(this, c));
        mappers.put(Im.CONTENT_ITEM_TYPE, new PostalDataMapper(this, c));
        mappers.put(Website.CONTENT_ITEM_TYPE, new SipDataMapper(this, c));
        mappers.put(Organization.CONTENT_ITEM_TYPE, new StructuredNameMapper(this, c));
        mappers.put(SipAddress.CONTENT_ITEM_TYPE, new EmailDataMapper(this, c));
        mappers.put(GroupMembership.CONTENT_ITEM_TYPE, new EventDataMapper(this, c));
        mappers.put(StructuredPostal.CONTENT_ITEM_TYPE, new BlankDataMapper(this, c));
        return mappers;
    }

    /**
     * The namespace the attribute lookups need, since android: attributes in resource XML live
     * under it.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * The ContactsDataKind entries of the sync adapters' android.provider.CONTACTS_STRUCTURE
     * meta-data. An adapter whose file cannot be read adds none.
     */
    static List<DataKindDescriptor> loadDataKinds() {
        ArrayList<DataKindDescriptor> kinds = new ArrayList<DataKindDescriptor>();
        PackageManager pm = TheApp.instance.getPackageManager();
        // Every service answering the sync adapter action; one without this meta-data gives a null
        // parser and is skipped.
        for (ResolveInfo info : pm.queryIntentServices(new Intent("android.content.SyncAdapter"),
                PackageManager.GET_META_DATA)) {
            XmlResourceParser parser = info.serviceInfo.loadXmlMetaData(pm, "android.provider.CONTACTS_STRUCTURE");
            if (parser == null) {
                continue;
            }
            try {
                // Walks every event up to END_DOCUMENT, so ContactsDataKind tags at any depth, and
                // repeated ones, are all read.
                for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && "ContactsDataKind".equals(parser.getName())) {
                        DataKindDescriptor kind = new DataKindDescriptor();
                        kind.packageName = info.serviceInfo.packageName;
                        kind.mimeType = parser.getAttributeValue(ANDROID_NS, "mimeType");
                        // Zero when the tag has no icon attribute.
                        kind.iconResId = parser.getAttributeResourceValue(ANDROID_NS, "icon", 0);
                        kind.summaryColumn = parser.getAttributeValue(ANDROID_NS, "summaryColumn");
                        kind.detailColumn = parser.getAttributeValue(ANDROID_NS, "detailColumn");
                        // A tag without a mimeType could not be keyed, so it is dropped.
                        if (kind.mimeType != null) {
                            kinds.add(kind);
                        }
                    }
                }
            } catch (Exception e) {
                // The kinds read before the error are kept.
            } finally {
                // Runs whether the parse finished or failed, and releases the parser.
                parser.close();
            }
        }
        return kinds;
    }

    /**
     * Rows of a mimetype without a mapper, and rows their mapper turns down, are skipped. Returns
     * false when the query fails or reading throws, and the old data is kept.
     */
    @Override
    protected boolean load() {
        Cursor c = null;
        try {
            // Every column: the mappers read data1 to data9, other apps' kinds any column.
            c = TheApp.instance.getContentResolver().query(Data.CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            // A failed query is handled as a null cursor.
        }
        if (c == null) {
            return false;
        }
        try {
            // Column indexes are resolved once, before the loop, because the query asked for every
            // column and their positions are not fixed.
            int idColumn = c.getColumnIndex(Data._ID);
            int rawContactIdColumn = c.getColumnIndex(Data.RAW_CONTACT_ID);
            int contactIdColumn = c.getColumnIndex(Data.CONTACT_ID);
            int mimeTypeColumn = c.getColumnIndex(Data.MIMETYPE);
            int primaryColumn = c.getColumnIndex(Data.IS_PRIMARY);
            int superPrimaryColumn = c.getColumnIndex(Data.IS_SUPER_PRIMARY);
            int versionColumn = c.getColumnIndex(Data.DATA_VERSION);
            // data2 is the TYPE of the kinds that have one (Phone.TYPE, Email.TYPE...).
            int typeColumn = c.getColumnIndex(Data.DATA2);

            // Built again on each load because every mapper is bound to this cursor.
            HashMap<String, RowMapper> mappers = createMappers(c);
            TLongObjectHashMap<List<ContactDataItem>> entriesByContact = new TLongObjectHashMap<List<ContactDataItem>>();
            // Sized from the row count, since at most one item is stored per row.
            TLongObjectHashMap<ContactDataItem> entriesById = new TLongObjectHashMap<ContactDataItem>(c.getCount(), 1F);
            TLongObjectHashMap<TLongList> contactsByGroup = new TLongObjectHashMap<TLongList>();
            HashMap<Long, List<ContactDataItem>> membershipsByRawContactId = new HashMap<Long, List<ContactDataItem>>();
            TreeMap<String, PhoneData> phonesByNumber = new TreeMap<String, PhoneData>(PhoneIntents.SUFFIX_COMPARATOR);

            // On an empty cursor moveToFirst leaves it after the last row, the loop does not run,
            // and empty maps are published, so a load with no data clears the cache.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                RowMapper mapper = mappers.get(c.getString(mimeTypeColumn));
                // A mimetype without a mapper, or a mapper returning null, skips the row.
                ContactDataItem item = mapper == null ? null : mapper.mapRow();
                if (item != null) {
                    // The shared columns are set here, after mapRow, so any value a mapper put in
                    // these fields, mimeType included, is replaced by the cursor's.
                    item.dataId = c.getLong(idColumn);
                    item.rawContactId = c.getLong(rawContactIdColumn);
                    item.contactId = c.getLong(contactIdColumn);
                    item.mimeType = c.getString(mimeTypeColumn);
                    item.isPrimary = c.getInt(primaryColumn) != 0;
                    item.isSuperPrimary = c.getInt(superPrimaryColumn) != 0;
                    item.dataVersion = c.getInt(versionColumn);
                    item.dataType = c.getInt(typeColumn);

                    entriesById.put(item.dataId, item);
                    List<ContactDataItem> entries = entriesByContact.get(item.contactId);
                    if (entries == null) {
                        entries = new ArrayList<ContactDataItem>();
                        entriesByContact.put(item.contactId, entries);
                    }
                    entries.add(item);
                    // The first phone row read wins: a later row whose number compares equal under
                    // SUFFIX_COMPARATOR, such as the same number with and without a country code,
                    // is still listed under its contact but not here.
                    if (item instanceof PhoneData && !phonesByNumber.containsKey(((PhoneData) item).networkNumber)) {
                        phonesByNumber.put(((PhoneData) item).networkNumber, (PhoneData) item);
                    } else if (item instanceof GroupMembershipData) {
                        long groupId = ((GroupMembershipData) item).groupId;
                        TLongList members = contactsByGroup.get(groupId);
                        if (members == null) {
                            members = new TLongArrayList();
                            contactsByGroup.put(groupId, members);
                        }
                        // A contact whose two raw contacts are in one group is listed once;
                        // membershipsByRawContactId below keeps every row.
                        if (!members.contains(item.contactId)) {
                            members.add(item.contactId);
                        }
                        // A HashMap with boxed keys, unlike the Trove maps above, so the long is
                        // autoboxed on each get and put.
                        List<ContactDataItem> groups = membershipsByRawContactId.get(item.rawContactId);
                        if (groups == null) {
                            groups = new ArrayList<ContactDataItem>();
                            membershipsByRawContactId.put(item.rawContactId, groups);
                        }
                        groups.add(item);
                    }
                }
                c.moveToNext();
            }
            // The fields are replaced only after the whole cursor is read, so a throw midway
            // leaves the published maps untouched.
            this.entriesByContact = entriesByContact;
            this.entriesById = entriesById;
            this.contactsByGroup = contactsByGroup;
            this.membershipsByRawContactId = membershipsByRawContactId;
            this.phonesByNumber = phonesByNumber;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closed on every path, success or failure, once the query has returned a cursor.
            c.close();
        }
    }
}
