/*
 * Tests the group member screen. setUp reuses ViewContactActivityTest's adaInClimbing fixture,
 * adds a second contact with no phone number as a member of group row 1, and then loads the
 * caches. The test opens the groups tab and taps the group. It starts the intent that tap
 * launched, adds contact 2 through a faked picker result, and removes the first member through the
 * options menu's removal mode. tearDown stops every activity started through
 * ViewContactActivityTest.
 */
package com.cylavo.dialer;

import static com.cylavo.contacts.ProviderRows.await;
import static com.cylavo.contacts.ProviderRows.insert;
import static com.cylavo.dialer.ViewContactActivityTest.count;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.RawContactCache;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

/**
 * The members of Climbing (Ada, and Grace, who has no number), opened from the groups list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartDialer.RealTabHost.class, StartDialer.RealTabSpec.class})
public class GroupContactsActivityTest {
    // Matches data rows of one mimetype that belong to one raw contact. count binds the mimetype
    // first and then the raw contact id, as strings.
    static final String MEMBERS = Data.MIMETYPE + "=? AND " + Data.RAW_CONTACT_ID + "=?";

    @After
    public void tearDown() {
        ViewContactActivityTest.stopAll();
    }

    @Before
    public void setUp() throws Exception {
        ViewContactActivityTest.adaInClimbing();
        // HAS_PHONE_NUMBER is 0, and the counts asserted below stay at 1 with this member in the
        // group.
        long grace = insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME_PRIMARY, "Grace Hopper", Contacts.HAS_PHONE_NUMBER, 0);
        long raw = insert(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID, grace);
        // Membership is a data row of the raw contact that points at group row id 1.
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, raw, Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE,
                GroupMembership.GROUP_ROW_ID, 1L);
        // Runs after the inserts, so that the caches include the new contact and its membership.
        ViewContactActivityTest.load(ContactRepository.getInstance(), ContactDataLoader.getInstance(),
                GroupCache.getInstance(), RawContactCache.getInstance());
    }

    @Test
    public void theMemberListAddsAndRemovesMembers() throws Exception {
        ListView groups = ((GroupsFragment) ViewContactActivityTest.openTab("groups")).panel.listView;
        await(() -> groups.getCount() > 0);
        // The group row shows its member count followed by the U+3009 bracket character.
        assertEquals("1 \u3009", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.count)).getText().toString());
        groups.performItemClick(null, 0, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent recorded by the tap is started as a real activity, since Robolectric only
        // records it.
        GroupContactsActivity a = ViewContactActivityTest.start(GroupContactsActivity.class, started);
        await(() -> a.adapter.getCount() == 1);
        assertEquals("Climbing (1)", a.titleView.getText().toString());

        a.addButton.performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        // Fakes the picker returning contact id 2. A membership row for raw contact id 2 then
        // appears in the background.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PickContactActivity.RESULT_EXTRA, new long[] { 2 }));
        await(() -> count(Data.CONTENT_URI, MEMBERS, GroupMembership.CONTENT_ITEM_TYPE, "2") == 1);

        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertEquals("Remove from group", menu.getItem(0).getTitle().toString());
        // The first menu item switches the list to removal mode. Row 0 is then ticked, remove is
        // pressed, and the confirmation is accepted.
        a.onOptionsItemSelected(menu.getItem(0));
        ListView list = a.listView.getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        a.removeButton.performClick();
        ViewContactActivityTest.pressOk();
        await(() -> count(Data.CONTENT_URI, MEMBERS, GroupMembership.CONTENT_ITEM_TYPE, "1") == 0);
        // Only raw contact 1's membership is deleted; the member just added stays.
        assertEquals(1, count(Data.CONTENT_URI, MEMBERS, GroupMembership.CONTENT_ITEM_TYPE, "2"));
    }
}
