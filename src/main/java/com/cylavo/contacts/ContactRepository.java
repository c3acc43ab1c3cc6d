/*
 * Keeps the contact rows in memory for the lists and for lookups by id. Each load refills them
 * from one projection query and publishes a new list and map together once the cursor is read. The
 * static helpers make one provider call per id and touch neither field, so the cache reflects a
 * write only after a later load.
 */
package com.cylavo.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import gnu.trove.TLongCollection;
import gnu.trove.iterator.TLongIterator;
import gnu.trove.map.hash.TLongObjectHashMap;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Caches the rows of Contacts as Contact objects, in provider order. Loads run on
 * WORKER_CONTACTS. The static methods write contact rows directly, by id.
 */
public class ContactRepository extends ContactsObserver {
    ContactRepository() {
        // Watches Contacts.CONTENT_URI and loads on WORKER_CONTACTS, a worker apart from the data
        // loader's.
        super(TheApp.instance.getContentResolver(), Contacts.CONTENT_URI, AsyncJob.WORKER_CONTACTS);
    }

    /**
     * Both are replaced as a whole after each successful load.
     */
    ArrayList<Contact> contacts = new ArrayList<Contact>();
    TLongObjectHashMap<Contact> contactsById = new TLongObjectHashMap<Contact>();

    public static ContactRepository getInstance() {
        return ContactRepositoryHolder.instance;
    }

    public Collection<Contact> getContacts() {
        // The list of the last load itself, not a copy; a later load replaces the field rather
        // than changing this list.
        return contacts;
    }

    public Contact getContact(long id) {
        // Null for an id the last load did not see.
        return contactsById.get(id);
    }

    public static void setStarred(TLongCollection ids, boolean starred) {
        ContentValues values = new ContentValues();
        // Stored as 1 or 0.
        values.put(Contacts.STARRED, starred ? 1 : 0);
        update(ids, values);
    }

    /**
     * A null uri clears the contact's own ringtone, so the default one rings.
     */
    public static void setRingtone(TLongCollection ids, Uri ringtone) {
        ContentValues values = new ContentValues();
        // The null is put explicitly, so the column is written as NULL rather than left out of the
        // update.
        values.put(Contacts.CUSTOM_RINGTONE, ringtone == null ? null : ringtone.toString());
        update(ids, values);
    }

    static void update(TLongCollection ids, ContentValues values) {
        ContentResolver resolver = TheApp.instance.getContentResolver();
        // One update per id, each its own provider call; an empty collection writes nothing, and
        // an exception on one id stops the rest.
        for (TLongIterator i = ids.iterator(); i.hasNext();) {
            resolver.update(ContentUris.withAppendedId(Contacts.CONTENT_URI, i.next()), values, null, null);
        }
    }

    public static void deleteContacts(TLongCollection ids) {
        ContentResolver resolver = TheApp.instance.getContentResolver();
        for (TLongIterator i = ids.iterator(); i.hasNext();) {
            // The same loop as update, with one delete per contact uri.
            resolver.delete(ContentUris.withAppendedId(Contacts.CONTENT_URI, i.next()), null, null);
        }
    }

    /**
     * load reads these columns by position, so their order here fixes the indexes 0 to 8 it uses.
     */
    static final String[] PROJECTION = new String[] {
            Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME_PRIMARY,
            Contacts.DISPLAY_NAME_ALTERNATIVE, Contacts.STARRED, Contacts.HAS_PHONE_NUMBER,
            Contacts.SEND_TO_VOICEMAIL, Contacts.PHOTO_ID, Contacts.CONTACT_PRESENCE
    };

    /**
     * Returns false when the query fails or reading throws, and the old contacts are kept.
     */
    @Override
    protected boolean load() {
        Cursor c = null;
        try {
            c = TheApp.instance.getContentResolver().query(Contacts.CONTENT_URI, PROJECTION, null, null, null);
        } catch (Exception e) {
            // A failed query is handled as a null cursor.
        }
        if (c == null) {
            return false;
        }
        try {
            // Capacity comes from the row count, one Contact per row.
            ArrayList<Contact> contacts = new ArrayList<Contact>(c.getCount());
            TLongObjectHashMap<Contact> contactsById = new TLongObjectHashMap<Contact>(c.getCount(), 1F);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Contact contact = new Contact();
                contact.id = c.getLong(0);
                contact.lookupKey = c.getString(1);
                contact.displayName = c.getString(2);
                contact.alternativeName = c.getString(3);
                contact.starred = c.getInt(4) != 0;
                contact.hasPhoneNumber = c.getInt(5) != 0;
                contact.sendToVoicemail = c.getInt(6) != 0;
                contact.photoId = c.getLong(7);
                contact.presence = c.getInt(8);
                // Kept in cursor order, which is the provider's default order because no sort is
                // given.
                contacts.add(contact);
                contactsById.put(contact.id, contact);
                c.moveToNext();
            }
            // Published only after the loop, so a failure midway keeps the old list and map.
            this.contacts = contacts;
            this.contactsById = contactsById;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closed on every path once the query has returned a cursor.
            c.close();
        }
    }
}
