package com.cylavo.search;

import static com.cylavo.contacts.ProviderRows.await;
import static com.cylavo.contacts.ProviderRows.insert;
import static org.junit.Assert.assertEquals;

import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.cylavo.contacts.ContactDataItem;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;

import java.util.ArrayList;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

    /**
     * Inserts a contact, its raw contact and one mobile phone row, linking each to the id of the
     * one before.
     */
    long contact(String name, String number) {
        // The primary and alternative display names are the same, so both name orders hold the
        // same text.
        long id = insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME_PRIMARY, name,
                Contacts.DISPLAY_NAME_ALTERNATIVE, name, Contacts.HAS_PHONE_NUMBER, 1);
        long raw = insert(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID, id);
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, raw, Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE,
                Phone.NUMBER, number, Phone.TYPE, Phone.TYPE_MOBILE);
        return id;
    }

    @Test
    public void chineseNamesOfEveryBlockMatchTheirPinyinAsLettersAndT9() throws Exception {
        Robolectric.setupContentProvider(ProviderStandIn.class, ContactsContract.AUTHORITY);
        // 张 (block 0), 花 and 白 (U+7510-U+8897), 龙 (block 4).
        long id = contact("\u5f20\u82b1\u767d\u9f99", "555 0100");
        // Ada King is a contact that none of the queries should match, so the one-result assertion
        // also proves no false match.
        contact("Ada King", "555 0199");
        ContactRepository.getInstance().refresh();
        ContactDataLoader.getInstance().refresh();
        // Waits until the repository has both contacts and the loader has entries for the Chinese
        // one, because the search reads both.
        await(() -> ContactRepository.getInstance().getContacts().size() == 2
                && ContactDataLoader.getInstance().getEntriesForContact(id) != null);
        Collection contacts = ContactRepository.getInstance().getContacts();
        // The queries are the initials, the full pinyin, and both in T9 digits: z9 h4 b2 l5 gives
        // 9425, and zhanghuabailong gives 942644822245664 letter by letter.
        for (String query : new String[] {"zhbl", "zhanghuabailong", "9425", "942644822245664"}) {
            ArrayList found = ContactSearch.getInstance().search(contacts, query, "zh", 0, false, 0, true,
                    false, new NoOpCancellable());
            assertEquals(query, 1, found.size());
            // Each hit is a PrimaryCandidate whose data is a ContactDataItem, and that item's
            // contact id must be the Chinese contact's id.
            assertEquals(query, id, ((ContactDataItem) ((PrimaryCandidate) found.get(0)).data).getContact().id);
        }
    }
}
