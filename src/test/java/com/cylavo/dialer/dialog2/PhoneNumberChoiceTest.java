package com.cylavo.dialer.dialog2;

import static com.cylavo.contacts.ProviderRows.await;
import static com.cylavo.contacts.ProviderRows.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cylavo.contacts.Contact;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.TheApp;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ProviderStandIn;

/** Picking one of a contact's numbers (the quick-call chooser): a primary number, or a tapped row. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberChoiceTest {
    /**
     * A plain support activity, used for its fragment manager and as the context whose started
     * activities are read.
     */
    FragmentActivity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ProviderStandIn.class, ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** A contact with the two numbers, the second one primary when asked; waits for the caches. */
    Contact contact(String first, String second, int secondPrimary) throws InterruptedException {
        // insert returns the new row's id, which links the raw contact, which in turn links both
        // phone rows.
        long id = insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME_PRIMARY, "Ada King", Contacts.HAS_PHONE_NUMBER, 1);
        long rawId = insert(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID, id);
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, rawId, Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, first);
        // secondPrimary sets both the primary and the super-primary flags on the second number at
        // once: 1 makes it the default, and 0 leaves neither number primary.
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, rawId, Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, second,
                Data.IS_PRIMARY, secondPrimary, Data.IS_SUPER_PRIMARY, secondPrimary);
        // Both caches are refreshed, because the contact comes from the repository and its numbers
        // from the data loader.
        ContactRepository.getInstance().refresh();
        ContactDataLoader.getInstance().refresh();
        await(() -> {
            Contact c = ContactRepository.getInstance().getContact(id);
            // The contact must have both numbers, with first first, because the tap test clicks
            // row 0 expecting the first number.
            return c != null && c.getEntries(PhoneData.class).size() == 2
                    && first.equals(c.getEntries(PhoneData.class).get(0).number);
        });
        return ContactRepository.getInstance().getContact(id);
    }

    String calledNumber() {
        // getSchemeSpecificPart drops the tel: scheme, leaving the number as dialled, for example
        // 555-0202.
        return shadowOf(activity.getApplication()).getNextStartedActivity().getData().getSchemeSpecificPart();
    }

    @Test
    public void thePrimaryNumberIsCalledWithoutAChooser() throws Exception {
        Contact ada = contact("555-0101", "555-0202", 1);
        // A primary number makes createQuickCallDialog return null and start the call itself.
        assertNull(QuickCallDialog.createQuickCallDialog(activity.getSupportFragmentManager(), ada));
        assertEquals("555-0202", calledNumber());
    }

    @Test
    public void aTappedRowIsCalledAndMadePrimaryWhenTheBoxIsTicked() throws Exception {
        Contact ada = contact("555-0303", "555-0404", 0);
        QuickCallDialog d = QuickCallDialog.createQuickCallDialog(activity.getSupportFragmentManager(), ada);
        assertNotNull(d);
        // Runs the pending fragment transaction so the dialog exists before getDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) d.getDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        ((CheckBox) dialog.findViewById(android.R.id.checkbox)).setChecked(true);
        // Passes the row's own view as the clicked view, built from the adapter for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("555-0303", calledNumber());
        // Polls because the primary flag is written after the click; the query closes its cursor
        // in finally, even if getCount throws.
        await(() -> {
            Cursor c = activity.getContentResolver().query(Data.CONTENT_URI, null,
                    Phone.NUMBER + "=? AND " + Data.IS_SUPER_PRIMARY + "=1", new String[] { "555-0303" }, null);
            try {
                return c.getCount() == 1;
            } finally {
                c.close();
            }
        });
        // Runs the dismissal posted by the click before checking that the fragment with the
        // class-name tag is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(QuickCallDialog.class.getName()));
    }
}
