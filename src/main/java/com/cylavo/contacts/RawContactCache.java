/*
 * Caches the provider's raw contacts as two indexes: contact id to its raw contact ids, and
 * account to the contact ids of its raw contacts. load reads every non-deleted raw contact, builds
 * both indexes in new maps, and replaces the fields only after the cursor is fully read.
 * GroupEntry.addMemberships relies on the first index to turn contacts into raw contacts.
 */
package com.cylavo.contacts;

import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AccountKey;
import com.cylavo.search.AsyncJob;

import java.util.HashMap;
import java.util.Set;

public class RawContactCache extends ContactsObserver {
    RawContactCache() {
        super(TheApp.instance.getContentResolver(), RawContacts.CONTENT_URI, AsyncJob.WORKER_CONTACTS);
    }

    /**
     * One contact id per raw contact row, so a contact with two raw contacts in the same account
     * appears twice.
     */
    HashMap<AccountKey, gnu.trove.list.TLongList> idsByAccount = new HashMap<AccountKey, gnu.trove.list.TLongList>();
    /**
     * Values are TLongLists of raw contact ids; getRawContactIds returns null for a contact with
     * none loaded.
     */
    gnu.trove.map.hash.TLongObjectHashMap rawContactIdsByContactId = new gnu.trove.map.hash.TLongObjectHashMap();

    public static RawContactCache getInstance() {
        return RawContactCacheHolder.instance;
    }

    public gnu.trove.list.TLongList getRawContactIds(long contactId) {
        return ((gnu.trove.list.TLongList)this.rawContactIdsByContactId.get(contactId));
    }

    /**
     * Returns the list held by the map itself, or null for an account with no raw contacts.
     */
    public gnu.trove.list.TLongList getContactIdsFor(AccountKey account) {
        return this.idsByAccount.get(account);
    }

    static final String[] RAW_PROJECTION = new String[] {
            RawContacts._ID, RawContacts.CONTACT_ID,
            RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE
    };

    @Override
    protected boolean load() {
        Cursor c = queryRawContacts();

        if (c == null) {
            return false;
        }

        try {
            int _idColumn = c.getColumnIndex(RawContacts._ID);
            int contactKeyColumn = c.getColumnIndex(RawContacts.CONTACT_ID);
            int accountNameColumn = c.getColumnIndex(RawContacts.ACCOUNT_NAME);
            int accountTypeColumn = c.getColumnIndex(RawContacts.ACCOUNT_TYPE);

            HashMap<String, HashMap<String, AccountKey>> accountsMap = new HashMap<String, HashMap<String, AccountKey>>();
            HashMap<AccountKey, gnu.trove.list.TLongList> idsByAccount = new HashMap<AccountKey, gnu.trove.list.TLongList>();
            gnu.trove.map.hash.TLongObjectHashMap rawContactIdsByContactId = new gnu.trove.map.hash.TLongObjectHashMap(c.getCount(), 1F);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                long id = c.getLong(_idColumn);
                long key = c.getLong(contactKeyColumn);
                String name = c.getString(accountNameColumn);
                // Null and empty account name and type both become empty strings, so account-less
                // raw contacts share one AccountKey.
                if (TextUtils.isEmpty(name)) name = "";
                String type = c.getString(accountTypeColumn);
                if (TextUtils.isEmpty(type)) type = "";
                // Share one AccountKey instance per (type, name) pair
                HashMap<String, AccountKey> typeMap = accountsMap.get(type);
                if (typeMap == null) {
                    typeMap = new HashMap<String, AccountKey>();
                    accountsMap.put(type, typeMap);
                }
                AccountKey account = typeMap.get(name);
                if (account == null) {
                    account = new AccountKey(name, type);
                    typeMap.put(name, account);
                }
                gnu.trove.list.TLongList idList = idsByAccount.get(account);
                if (idList == null) {
                    idList = new gnu.trove.list.array.TLongArrayList();
                    idsByAccount.put(account, idList);
                }
                // key here is the contact id, not the raw id, so this list holds contact ids.
                idList.add(key);
                idList = (gnu.trove.list.TLongList)rawContactIdsByContactId.get(key);
                if (idList == null) {
                    idList = new gnu.trove.list.array.TLongArrayList();
                    rawContactIdsByContactId.put(key, idList);
                }
                // E.g. contact 7 with raw contacts 12 and 15 ends up as 7 -> [12, 15].
                idList.add(id);
                c.moveToNext();
            }
            this.idsByAccount = idsByAccount;
            this.rawContactIdsByContactId = rawContactIdsByContactId;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            c.close();
        }
    }

    /**
     * Returns the key set of the current map, which each successful load replaces rather than
     * updates.
     */
    public Set<AccountKey> getAccounts() {
        return this.idsByAccount.keySet();
    }

    Cursor queryRawContacts() {
        Cursor c = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Older providers: read view_raw_contacts directly through the selection clause
            String sel = "1=0) UNION ALL SELECT _id,contact_id,account_name,account_type FROM "
                    + "view_raw_contacts WHERE (NOT deleted";
            try {
                c = TheApp.instance.getContentResolver().query(
                        RawContacts.CONTENT_URI, RAW_PROJECTION,
                        sel, null, null);
            } catch (Exception e) {
                // Falls back to the plain query below.
            }
            // A null cursor from this path also falls through to the plain query.
            if (c != null) {
                return c;
            }
        }

        // Same projection and deleted filter as the older path, so load reads the same four
        // columns either way.
        try {
            c = TheApp.instance.getContentResolver().query(RawContacts.CONTENT_URI,
                    RAW_PROJECTION, "NOT deleted",
                    null, null);
        } catch (Exception e) {
            // A failed query yields null.
        }
        return c;
    }
}
