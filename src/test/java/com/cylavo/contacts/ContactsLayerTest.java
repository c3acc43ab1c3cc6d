/*
 * Exercises the contact caches and their write tasks against provider classes registered for the
 * contacts and call-log authorities. Each test seeds rows through ProviderRows.insert, asks one or
 * more singleton caches to reload, waits for each load counter to rise, and then checks what the
 * caches return or which rows the tasks left. Setup creates one contact with a raw contact, a
 * mobile number, an e-mail address and membership in one group; call rows are added per test.
 * Because the caches are singletons, every wait compares against a count taken just before the
 * refresh, never against an absolute value.
 */
package com.cylavo.contacts;

import static com.cylavo.contacts.ProviderRows.await;
import static com.cylavo.contacts.ProviderRows.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.SyncAdapterType;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.cylavo.dialer.TheApp;

import gnu.trove.list.array.TLongArrayList;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import stubs.ProviderStandIn;

/**
 * The caches load from, and the tasks write to, ProviderStandIn. Loads and tasks run on the
 * AsyncJob workers, so each step waits for its rows or its next load.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsLayerTest {
    /**
     * Resolver of the test application, used for direct row counts that check what the tasks
     * wrote.
     */
    ContentResolver resolver;
    /**
     * Row ids from setUp: the group, the contact and its raw contact, which the data rows and the
     * assertions refer to.
     */
    long groupId, contactId, rawId;

    @Before
    public void setUp() {
        // Both authorities are served by the same provider class, so contacts and calls are
        // available in every test.
        Robolectric.setupContentProvider(ProviderStandIn.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(ProviderStandIn.class, CallLog.AUTHORITY);
        resolver = TheApp.instance.getContentResolver();
        groupId = insert(Groups.CONTENT_URI, Groups.TITLE, "Climbing");
        contactId = insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME_PRIMARY, "Ada King",
                Contacts.DISPLAY_NAME_ALTERNATIVE, "King, Ada", Contacts.HAS_PHONE_NUMBER, 1);
        // The raw contact links the data rows to the contact and supplies the one account that
        // group creation relies on later.
        rawId = insert(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID, contactId,
                RawContacts.ACCOUNT_NAME, "ada@example.com", RawContacts.ACCOUNT_TYPE, "com.example");
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, rawId, Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE,
                Phone.NUMBER, "+1 555-123-4567", Phone.TYPE, Phone.TYPE_MOBILE);
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, rawId, Data.MIMETYPE, Email.CONTENT_ITEM_TYPE,
                Email.ADDRESS, "ada@example.com");
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, rawId, Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE,
                GroupMembership.GROUP_ROW_ID, groupId);
    }

    /**
     * Adds one call-log row of the given type with zero duration and returns its new id.
     */
    long call(String number, long date, int type) {
        return insert(Calls.CONTENT_URI, Calls.NUMBER, number, Calls.DATE, date, Calls.TYPE, type, Calls.DURATION, 0);
    }

    /**
     * Counts matching rows straight from the provider and bypasses the caches; the cursor is
     * closed even if getCount throws.
     */
    int count(Uri uri, String selection, String... args) {
        Cursor c = resolver.query(uri, null, selection, args, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * For each cache, records its load counter, starts a reload and waits until the counter passes
     * the recorded value, so a load that finished before the refresh cannot satisfy the wait.
     * Caches load one after another, in the order given.
     */
    static void load(ContactsObserver... caches) throws InterruptedException {
        for (ContactsObserver cache : caches) {
            int count = cache.count;
            cache.refresh();
            await(() -> cache.count > count);
        }
    }

    @Test
    public void loadersGiveTheContactsWithTheirPhonesEmailsAndGroups() throws Exception {
        load(ContactRepository.getInstance(), ContactDataLoader.getInstance(), GroupCache.getInstance());

        Contact ada = ContactRepository.getInstance().getContact(contactId);
        assertEquals(1, ContactRepository.getInstance().getContacts().size());
        // true selects the alternative, family-name-first display name stored in setUp.
        assertEquals("King, Ada", ada.getDisplayName(true));
        assertEquals("+1 555-123-4567", ada.getNumber());
        // The network number drops the spaces and dashes of the stored number but keeps its
        // leading plus.
        assertEquals("+15551234567", ada.getEntries(PhoneData.class).get(0).networkNumber);
        assertEquals("Mobile", ada.getEntries(PhoneData.class).get(0).getTypeLabel().toString());
        assertEquals("ada@example.com", ada.getEntries(EmailData.class).get(0).address);
        assertEquals("Climbing", ada.getGroups().get(0).title);
        assertEquals(contactId, ContactDataLoader.getInstance().getContactsInGroup(groupId).get(0));
    }

    @Test
    public void phoneIndexGivesTheCallsWithTheMatchingContact() throws Exception {
        call("5551234567", 1000, Calls.INCOMING_TYPE);
        call("+1 (555) 123-4567", 2000, Calls.OUTGOING_TYPE);
        call("0123", 3000, Calls.MISSED_TYPE);
        // The first two calls spell the same number differently; the third number matches no
        // contact.
        load(ContactRepository.getInstance(), ContactDataLoader.getInstance(), PhoneIndex.getInstance());

        // Both spellings come back under the plain ten-digit number, newest first: date 2000, then
        // 1000.
        List<CallLogEntry> calls = PhoneIndex.getInstance().getCalls("5551234567");
        assertEquals(2, calls.size());
        assertEquals(2000, calls.get(0).date);
        // The older call, made from the unprefixed spelling, is still linked to the setup contact.
        assertEquals(contactId, calls.get(1).getContact().id);
        assertNull(PhoneIndex.getInstance().getCalls("0123").get(0).getContact());
        // Two keys: the shared number and 0123.
        assertEquals(2, PhoneIndex.getInstance().getCallMap().size());
    }

    @Test
    public void groupTasksChangeTheGroupRows() throws Exception {
        // No sync adapter: the group goes to the one account RawContactCache knows.
        ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[0]);
        // Loading RawContactCache first gives createGroup an account to file the group under.
        load(RawContactCache.getInstance(), GroupCache.getInstance());
        GroupCache.createGroup("Work");
        // Waits on the provider rather than on a cache: the new group row must carry that title
        // and the setup account.
        await(() -> count(Groups.CONTENT_URI, Groups.TITLE + "=? AND " + Groups.ACCOUNT_NAME + "=?",
                "Work", "ada@example.com") == 1);
        load(GroupCache.getInstance());
        // After the reload the new group is the second entry, and the setup group is the first.
        GroupEntry work = GroupCache.getInstance().getGroups().get(1);
        assertEquals("Work", work.title);

        // Renaming takes every id the entry holds and is checked through the provider rows.
        GroupEntry.renameGroups(work.ids, "Job");
        await(() -> count(Groups.CONTENT_URI, Groups.TITLE + "=?", "Job") == 1);

        TLongArrayList ada = new TLongArrayList(new long[] { contactId });
        work.addContacts(ada);
        String membership = Data.MIMETYPE + "=? AND " + GroupMembership.GROUP_ROW_ID + "=?";
        String workId = String.valueOf(work.ids.get(0));
        // Adding the contact writes one membership row that points at the new group's first id.
        await(() -> count(Data.CONTENT_URI, membership, GroupMembership.CONTENT_ITEM_TYPE, workId) == 1);

        // The data loader is reloaded after that row exists and before removeContacts runs.
        load(ContactDataLoader.getInstance());
        work.removeContacts(ada);
        await(() -> count(Data.CONTENT_URI, membership, GroupMembership.CONTENT_ITEM_TYPE, workId) == 0);

        // Only the setup group is deleted. Afterwards just one group row, the renamed one, is not
        // flagged deleted, and no membership rows remain, so the setup contact's membership went
        // with its group.
        GroupEntry.deleteGroups(new TLongArrayList(new long[] { groupId }));
        await(() -> count(Groups.CONTENT_URI, "NOT deleted") == 1);
        assertEquals(0, count(Data.CONTENT_URI, Data.MIMETYPE + "=?", GroupMembership.CONTENT_ITEM_TYPE));
    }

    @Test
    public void aChangeNobodyListensToWaitsForTheNextListener() throws Exception {
        ContactRepository repository = ContactRepository.getInstance();
        load(repository);
        int count = repository.count;
        // A change notice on a repository with no listeners marks it dirty but starts no load, so
        // the counter stays put.
        new ContactObserver(repository, new Handler(Looper.getMainLooper())).onChange(false);
        assertTrue(repository.dirty);
        assertEquals(count, repository.count);

        // The listener does nothing; only registering it matters.
        CacheObserver listener = new CacheObserver() {
            @Override
            protected void onValueChanged(Uri changed) {
            }
        };
        // Registering the first listener on a dirty repository starts the pending reload.
        repository.addListener(listener);
        await(() -> repository.count > count);
        // Removed so the singleton does not keep this listener into later tests.
        repository.removeListener(listener);
    }

    @Test
    public void missedCallsAreCountedUntilCleared() {
        // Two missed calls and one incoming: only the missed ones count, and clearing brings the
        // count to zero. No cache is loaded first.
        call("0123", 1000, Calls.MISSED_TYPE);
        call("0123", 2000, Calls.MISSED_TYPE);
        call("0123", 3000, Calls.INCOMING_TYPE);
        assertEquals(2, PhoneIndex.getMissedCount());
        PhoneIndex.clearMissedCalls();
        assertEquals(0, PhoneIndex.getMissedCount());
    }

    @Test
    public void deletingTheCallsOfANumberKeepsOtherNumbers() throws Exception {
        // The first two rows are one number, written with and without the plus-one prefix.
        call("5551234567", 1000, Calls.INCOMING_TYPE);
        call("+15551234567", 2000, Calls.INCOMING_TYPE);
        call("0123", 3000, Calls.INCOMING_TYPE);
        load(PhoneIndex.getInstance());
        // Deleting through the 0123 entry removes only its own row, leaving two.
        PhoneIndex.getInstance().getCalls("0123").get(0).deleteCalls();
        assertEquals(2, count(Calls.CONTENT_URI, null));
        // The entry for the shared number deletes both of its spellings, which empties the log.
        PhoneIndex.getInstance().getCalls("5551234567").get(0).deleteCalls();
        assertEquals(0, count(Calls.CONTENT_URI, null));
    }

    @Test
    public void sendToVoicemailPutsTheContactInTheVoicemailGroup() throws Exception {
        // The flag is written before any load, so the loads below see it.
        Contact.setSendToVoicemail(new TLongArrayList(new long[] { contactId }), true);
        load(ContactRepository.getInstance(), ContactDataLoader.getInstance(), GroupCache.getInstance());
        Contact ada = ContactRepository.getInstance().getContact(contactId);
        assertTrue(ada.sendToVoicemail);
        // The voicemail group comes after the setup group in the contact's groups.
        assertEquals("__vg_voicemail__", ada.getGroups().get(1).key);
        // Starred stays false.
        assertFalse(ada.starred);
        // Looking up the number without its country code returns the same cached object.
        assertSame(ada, Contact.findByNumber("555-123-4567"));
    }
}
