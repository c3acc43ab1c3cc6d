/*
 * Robolectric tests drive ContactsTabActivity through its contacts, favorites and groups tabs,
 * against providers seeded by StartDialer.providers() plus the group, membership, e-mail and star
 * rows added in setUp. Each test opens the screen with start(), which waits until all three panes
 * have loaded. It then acts through option and context menus, clicks, swipes and dialogs, and
 * checks either the next started intent via next() or the provider rows via query(). The caches
 * and app prefs are singletons that outlive a test, so setUp clears the prefs and refreshes every
 * cache. Tests that change provider rows wait with awaitReload, which refreshes the caches by hand
 * while polling. Polling works through tick(), which sleeps real time for background workers and
 * advances the main looper's clock.
 */
package com.cylavo.dialer;

import static com.cylavo.contacts.ProviderRows.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.RawContactCache;
import com.cylavo.contacts.StatusCache;
import com.cylavo.dialer.numbers.AppPrefsAccess;
import com.cylavo.dialer.ui.SwipeListView;
import com.cylavo.search.QueryResult;
import com.cylavo.search.RankedEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The contacts screen's jobs, from StartDialer's providers (Ada King, Alan Turing) with Ada in the
 * group Climbing and Alan starred, with an e-mail address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {StartDialer.RealTabHost.class, StartDialer.RealTabSpec.class})
public class ContactsTabActivityTest {
    // The same value serves as the raw contact id in the inserted data rows and as the contact id
    // passed to star(); ALAN ends up the only starred contact, which start() relies on when it
    // waits for one favorite.
    static final long ADA = 1, ALAN = 2;
    Application app;
    ActivityController<ContactsTabActivity> controller;
    ContactsTabActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StartDialer.providers();
        // The id returned for the new group becomes GROUP_ROW_ID of ADA's membership row, so the
        // groups pane later shows this group with one member.
        long climbing = insert(Groups.CONTENT_URI, Groups.TITLE, "Climbing");
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, ADA, Data.MIMETYPE,
                GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID, climbing);
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, ALAN, Data.MIMETYPE,
                Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "alan@example.com");
        star(ALAN, 1);
        // Clearing the prefs undoes keys that earlier tests wrote, such as exclude_groups,
        // t9_lang, keep_in_memory and hidden_groups, so every test starts from the defaults.
        AppPrefsAccess.prefs().edit().clear().commit();
        // The refreshes come after the inserts so that the caches load the new group, membership,
        // e-mail and star rather than rows kept from a previous test.
        ContactRepository.getInstance().refresh();
        ContactDataLoader.getInstance().refresh();
        GroupCache.getInstance().refresh();
        RawContactCache.getInstance().refresh();
        StatusCache.getInstance().refresh();
    }

    // Writes STARRED on the contact row with that id: 1 adds it to the favorites, 0 removes it.
    void star(long id, int starred) {
        ContentValues values = new ContentValues();
        values.put(Contacts.STARRED, starred);
        app.getContentResolver().update(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), values, null, null);
    }

    void start(Intent intent) {
        // setup() runs the activity through create, start and resume. The wait then needs at least
        // one contact, exactly one favorite and three group rows, which is what the seeded data
        // gives.
        controller = Robolectric.buildActivity(ContactsTabActivity.class, intent).setup();
        activity = controller.get();
        await(() -> contacts().panel.adapter.getCount() > 0 && favorites().pageHolder.adapter.getCount() == 1
                && groups().size() == 3);
    }

    /**
     * The caches watch the provider through the first test's resolver only, so a later test
     * reloads them as their change notices would.
     */
    static void awaitReload(BooleanSupplier done) {
        // At most 20 rounds, each with one refresh followed by up to 50 ticks of 10 ms, so a row
        // change has about ten seconds to show before the assertion fails.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            ContactRepository.getInstance().refresh();
            ContactDataLoader.getInstance().refresh();
            GroupCache.getInstance().refresh();
            for (int j = 0; j < 50 && !done.getAsBoolean(); j++) {
                tick();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** 10 ms of real time for the workers, and of the main looper's clock. */
    static void tick() {
        try {
            // The sleep gives worker threads real time to run, because idling the looper alone
            // does not advance them.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // idleFor also moves the looper's clock forward, so messages posted with a delay of up to
        // 10 ms are run as well.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
    }

    static void await(BooleanSupplier done) {
        // Up to 1000 ticks of 10 ms, which is about ten seconds of polling.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            tick();
        }
        assertTrue(done.getAsBoolean());
    }

    ContactsFragment contacts() {
        return (ContactsFragment) activity.findFragment("contacts");
    }

    FavoritesFragment favorites() {
        return (FavoritesFragment) activity.findFragment("favorites");
    }

    // Reads each adapter item as a RankedEntry and collects its display name, so the list can be
    // compared as one string such as "[Alan Turing]".
    static List<String> names(android.widget.Adapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++)
            names.add(((RankedEntry) adapter.getItem(i)).data.getDisplayName(false));
        return names;
    }

    // Each group row becomes "title=member count", for example "Climbing=1", so a single string
    // comparison checks both the titles and their order.
    List<String> groups() {
        List<String> names = new ArrayList<String>();
        for (Object o : ((GroupsFragment) activity.findFragment("groups")).groups)
            names.add(((QueryResult) o).group.title + "=" + ((QueryResult) o).matches.size());
        return names;
    }

    Intent next() {
        // Each call removes the intent it returns from Robolectric's queue, so the tests must read
        // intents in the order the actions started them.
        return shadowOf(app).getNextStartedActivity();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The option item of that id, chosen on the current tab. */
    void option(int id) {
        // clickMenuItem selects the option item on whichever tab is current, and idle() then runs
        // the work the selection posted.
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** The row's context menu, with the item of that title clicked. */
    void menuItem(View.OnCreateContextMenuListener listener, ListView list, int position, int title) {
        // The context menu is built by calling the listener directly, with an
        // AdapterContextMenuInfo whose position and id both equal the row position. The item is
        // then found by its localized title, and the method throws if no item has that title.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        listener.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(list, position, position));
        String wanted = activity.getString(title);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(wanted)) {
                menu.performItemAction(item, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + wanted);
    }

    AlertDialog dialog() {
        // Idling first lets a dialog whose show was posted appear before the latest dialog is
        // read.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    void type(AlertDialog dialog, String text) {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        ok(dialog);
    }

    // Joins the column's values in the order the provider returns them into a list string, for
    // example "[1, 1]" for two starred rows.
    String query(Uri uri, String column, String selection) {
        Cursor c = app.getContentResolver().query(uri, new String[] { column }, selection, null, null);
        try {
            List<String> values = new ArrayList<String>();
            while (c.moveToNext())
                values.add(c.getString(0));
            return values.toString();
        } finally {
            c.close();
        }
    }

    @Test
    public void eachPaneListsItsRows() {
        // The "contacts" extra picks the contacts tab, whatever tab was used last.
        start(new Intent().putExtra("contacts", true));
        assertEquals("contacts", activity.tabHost.getCurrentTabTag());
        assertEquals("[Ada King, Alan Turing]", names(contacts().panel.adapter).toString());
        assertEquals("[Alan Turing]", names(favorites().pageHolder.adapter).toString());
        // Besides the one real group, the pane lists a row for the contact without a group and a
        // voicemail row with no members.
        assertEquals("[Climbing=1, Not in a group=1, Voicemail=0]", groups().toString());
    }

    @Test
    public void theDialersContactsButtonOpensTheContactsOrOnALongPressTheFavourites() {
        DialActivity dialer = Robolectric.buildActivity(DialActivity.class).create().get();
        // A long press on the dialer's contacts button starts this screen with only
        // FLAG_ACTIVITY_REORDER_TO_FRONT set, and that intent opens on the favorites tab.
        dialer.contactsButton.performLongClick();
        Intent longPress = next();
        assertEquals(ContactsTabActivity.class.getName(), longPress.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, longPress.getFlags());
        start(longPress);
        assertEquals("favorites", activity.tabHost.getCurrentTabTag());
        dialer.contactsButton.performClick();
        // pause, newIntent and resume deliver a new intent to the running activity instead of
        // creating a second one.
        controller.pause().newIntent(next()).resume();
        // No extra: the tab left last is kept.
        assertEquals("favorites", activity.tabHost.getCurrentTabTag());
        dialer.onSearchRequested();
        controller.pause().newIntent(next()).resume();
        // The search request switches to the contacts tab and opens the search box; the test waits
        // because the box is shown asynchronously.
        await(() -> "contacts".equals(activity.tabHost.getCurrentTabTag()) && contacts().panel.searchBox.isBoxVisible());
    }

    @Test
    public void theScreenStartsOnTheLastTabAndItsBottomBarDialsAndSearches() {
        // With the prefs cleared and no extra, the screen opens on the contacts tab.
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals("contacts", activity.tabHost.getCurrentTabTag());
        // Tab 0 is the groups tab. The pager follows the tab host, and the choice is saved, so the
        // next instance after destroy reopens on groups.
        activity.tabHost.setCurrentTab(0);
        assertEquals(0, activity.pager.getCurrentItem());
        controller.pause().stop().destroy();
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals("groups", activity.tabHost.getCurrentTabTag());
        activity.dialpadButton.performClick();
        Intent dial = next();
        assertEquals(DialActivity.class.getName(), dial.getComponent().getClassName());
        activity.searchButton.performClick();
        await(() -> "contacts".equals(activity.tabHost.getCurrentTabTag()) && contacts().panel.searchBox.isBoxVisible());
        // ACTION_SEARCH_LONG_PRESS opens the screen with its search box already visible.
        start(new Intent(Intent.ACTION_SEARCH_LONG_PRESS));
        await(() -> contacts().panel.searchBox.isBoxVisible());
    }

    // Types into the contacts search box and waits until the listed names equal the expected
    // string exactly.
    void search(String text, String names) {
        ContactListPane pane = contacts().panel;
        pane.searchBox.getEditText().setText(text);
        await(() -> names(pane.adapter).toString().equals(names));
    }

    @Test
    public void contactsAreFoundByLettersAndTheLetterBarOfTheT9LanguageJumpsToALetter() {
        start(new Intent().putExtra("contacts", true));
        ContactListPane pane = contacts().panel;
        search("tur", "[Alan Turing]");
        // The hint shows the number of matches, which is 1 here.
        assertEquals(app.getString(R.string.text_contact_search_hint, 1), pane.searchBox.getEditText().getHint().toString());
        search("", "[Ada King, Alan Turing]");
        assertEquals('A', pane.adapter.getLetterAt(0));
        View bar = pane.listView.getLetterBar();
        String letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Aims at the middle of the T slot. T is at index 20 of the 27 letters, so y = paddingTop
        // + innerHeight × 20.5 / 27.
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * (letters.indexOf('T') + 0.5f) / letters.length();
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the bar is enough to show the overlay with the touched letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("T", ((TextView) pane.listView.findViewById(R.id.fast_scroll_overlay)).getText().toString());
        // The T9 language gives the initials: Latin names have none of the Russian keys' letters.
        AppPrefsAccess.prefs().edit().putString("t9_lang", "ru").commit();
        // The stop, restart and resume cycle makes the screen reread t9_lang. Under the Russian
        // key letters, the first row's initial becomes '#'.
        controller.pause().stop().restart().start().resume();
        await(() -> contacts().panel.adapter.getLetterAt(0) == '#');
    }

    @Test
    public void aContactsTapSwipesAndMenuActOnIt() {
        start(new Intent().putExtra("contacts", true));
        SwipeListView list = contacts().panel.listView.getListView();
        // A tap on row 0 opens ViewContactActivity. In the swipe callback, true dials the row's
        // number and false starts an SMS.
        list.performItemClick(null, 0, 0);
        assertEquals(ViewContactActivity.class.getName(), next().getComponent().getClassName());
        list.getOnSwipeListener().onItemDismissed(list, 1, true);
        idle();
        assertEquals("tel:555-987-6543", next().getDataString());
        list.getOnSwipeListener().onItemDismissed(list, 1, false);
        idle();
        assertEquals("smsto:5559876543", next().getDataString());
        View.OnCreateContextMenuListener menu = contacts().panel.adapter.contextMenuListener;
        // From here on, each item of row 0's context menu is checked by the intent it starts.
        menuItem(menu, list, 0, R.string.menu_edit_number);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-123-4567", dial.getDataString());
        menuItem(menu, list, 0, R.string.menu_edit_contact);
        assertEquals(Intent.ACTION_EDIT, next().getAction());
        menuItem(menu, list, 0, R.string.menu_create_appointment);
        assertEquals("vnd.android.cursor.item/event", next().getType());
        menuItem(menu, list, 0, R.string.menu_share_contact);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        menuItem(menu, list, 0, R.string.menu_add_to_favorites);
        // Adding row 0 to the favorites sets STARRED to 1 on contact 1 in the provider.
        assertEquals("[1]", query(Contacts.CONTENT_URI, Contacts.STARRED, "_id = 1"));
        menuItem(menu, list, 0, R.string.menu_delete_contact);
        ok(dialog());
        // After the delete is confirmed, only the second contact is left in the provider.
        assertEquals("[Alan Turing]", query(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME_PRIMARY, null));
    }

    @Test
    public void anAppointmentForAContactWithoutANumberHasAnEmptyDescription() {
        // A contact with no phone number. It is listed only because only_with_number is turned
        // off.
        insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME_PRIMARY, "Grace Hopper", Contacts.HAS_PHONE_NUMBER, 0);
        AppPrefsAccess.prefs().edit().putBoolean("only_with_number", false).commit();
        start(new Intent().putExtra("contacts", true));
        SwipeListView list = contacts().panel.listView.getListView();
        // The contact was inserted after setUp's refresh, so awaitReload keeps reloading the
        // caches until the list has three rows.
        awaitReload(() -> list.getCount() == 3);
        menuItem(contacts().panel.adapter.contextMenuListener, list, 2, R.string.menu_create_appointment);
        Intent event = next();
        assertEquals("Call Grace Hopper", event.getStringExtra("title"));
        // The title uses the contact's name, and the description is empty rather than null when
        // there is no number.
        assertEquals("", event.getStringExtra("description"));
    }

    @Test
    public void theAddButtonAndMenuOpenTheNewContactEditor() {
        start(new Intent().putExtra("contacts", true));
        // The add button starts ACTION_INSERT on Contacts.CONTENT_URI; the add option must start
        // the same action.
        activity.addButton.performClick();
        Intent insert = next();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(Contacts.CONTENT_URI, insert.getData());
        option(R.id.add);
        assertEquals(Intent.ACTION_INSERT, next().getAction());
    }

    /** Ticks the rows' check boxes in the list shown in check mode. */
    void check(ListView list, int... positions) {
        for (int position : positions) {
            // Uses the visible child at that index, so the positions must be rows that are
            // currently on screen.
            View row = list.getChildAt(position);
            list.performItemClick(row, position, position);
        }
        idle();
    }

    @Test
    public void severalContactsAreDeletedAfterTheConfirmation() {
        start(new Intent().putExtra("contacts", true));
        // The delete option puts the list into check mode; the OK button then shows how many rows
        // are checked, "(2)" here.
        option(R.id.delete);
        check(contacts().panel.listView.getListView(), 0, 1);
        assertEquals(app.getString(R.string.btn_delete) + "(2)", activity.okButton.getText().toString());
        activity.okButton.performClick();
        AlertDialog confirm = dialog();
        assertEquals(app.getString(R.string.message_batch_delete_contact_arg, 2), shadowOf(confirm).getMessage().toString());
        ok(confirm);
        // Confirming the batch delete removes every contact row from the provider.
        assertEquals("[]", query(Contacts.CONTENT_URI, Contacts._ID, null));
    }

    @Test
    public void theGroupsPaneCountsTheMembersAndATapOpensTheGroup() {
        start(new Intent().putExtra("contacts", true));
        activity.tabHost.setCurrentTabByTag("groups");
        ListView list = ((GroupsFragment) activity.findFragment("groups")).panel.listView;
        // The row view is built directly from the adapter, with no recycled view, so it can be
        // inspected without being laid out.
        View row = list.getAdapter().getView(0, null, list);
        // The count label shows the group's one member followed by an arrow.
        assertEquals("1 〉", ((TextView) row.findViewById(R.id.count)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.photo_frame).getVisibility());
        assertTrue(((ImageView) row.findViewById(R.id.photo1)).getDrawable() != null);
        list.performItemClick(row, 0, 0);
        Intent open = next();
        assertEquals(GroupContactsActivity.class.getName(), open.getComponent().getClassName());
        // Tapping a group row opens GroupContactsActivity and passes the group title in the
        // "group" extra.
        assertEquals("Climbing", open.getStringExtra("group"));
    }

    @Test
    public void groupsAreCreatedRenamedReorderedHiddenAndDeletedAndAContactsGroupsSet() {
        start(new Intent().putExtra("contacts", true));
        activity.tabHost.setCurrentTabByTag("groups");
        GroupsFragment groups = (GroupsFragment) activity.findFragment("groups");
        // The add option asks for a title in a dialog. The new group appears once the caches
        // reload, with no members.
        option(R.id.add);
        type(dialog(), "Running");
        awaitReload(() -> groups().contains("Running=0"));
        assertEquals("[Climbing, Running]", query(Groups.CONTENT_URI, Groups.TITLE, null));
        // Rename the second row.
        menuItem(new GroupContextMenuListener(groups.panel), groups.panel.listView, 1, R.string.menu_rename_group);
        type(dialog(), "Jogging");
        awaitReload(() -> groups().contains("Jogging=0"));
        // Move it up and save the order.
        option(R.id.rearrange);
        // In rearrange mode, the up button of row 1 moves that row above Climbing, and the OK
        // button saves the new order.
        groups.panel.adapter.getView(1, null, groups.panel.listView).findViewById(R.id.up).performClick();
        activity.okButton.performClick();
        assertEquals("[Jogging=0, Climbing=1, Not in a group=1, Voicemail=0]", groups().toString());
        // The saved order is kept as JSON in the group_sort pref, with each group's name and sort
        // index.
        assertTrue(AppPrefsAccess.prefs().getString("group_sort", "").contains("\"name\":\"Jogging\",\"sort\":1"));
        // Hide the voicemail group.
        option(R.id.group_visibility);
        AlertDialog visibility = dialog();
        // Item 3 of the visibility dialog is the voicemail row. Unticking it and confirming leaves
        // three group rows and stores the entry in hidden_groups.
        shadowOf(visibility).clickOnItem(3);
        ok(visibility);
        await(() -> groups().size() == 3);
        assertEquals("[\"__vg_voicemail__\"]", AppPrefsAccess.prefs().getString("hidden_groups", ""));
        // Row 0 is now the renamed group, because of the saved order.
        menuItem(new GroupContextMenuListener(groups.panel), groups.panel.listView, 0, R.string.menu_delete_group);
        ok(dialog());
        awaitReload(() -> !groups().contains("Jogging=0"));
        // Deleted groups are filtered out with "deleted = 0", so only rows not flagged as deleted
        // count.
        assertEquals("[Climbing]", query(Groups.CONTENT_URI, Groups.TITLE, "deleted = 0"));
        // Put Alan into Climbing from his row's menu.
        activity.tabHost.setCurrentTabByTag("contacts");
        // Row 1 of the contacts list is ALAN. Ticking item 0 in the membership dialog puts him in
        // Climbing, which raises its count to 2.
        menuItem(contacts().panel.adapter.contextMenuListener, contacts().panel.listView.getListView(), 1, R.string.menu_select_group);
        AlertDialog membership = dialog();
        shadowOf(membership).clickOnItem(0);
        ok(membership);
        awaitReload(() -> groups().contains("Climbing=2"));
    }

    @Test
    public void favouritesAreAddedRemovedMessagedAndGivenARingtone() {
        // The "fav" extra opens the favorites tab.
        start(new Intent().putExtra("fav", true));
        FavoritesFragment fav = favorites();
        option(R.id.add);
        Intent pick = next();
        assertEquals(PickContactActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra(PickContactActivity.EXTRA_MULTIPLE, false));
        // The picker's result is fed straight to the fragment with request code 1. The ids in
        // RESULT_EXTRA get starred, giving two favorites.
        fav.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(PickContactActivity.RESULT_EXTRA, new long[] { ADA }));
        awaitReload(() -> favorites().pageHolder.adapter.getCount() == 2);
        assertEquals("[1, 1]", query(Contacts.CONTENT_URI, Contacts.STARRED, null));
        option(R.id.send_sms);
        // The SMS intent joins the favorites' numbers with ';'.
        assertEquals("5551234567;5559876543", next().getData().getSchemeSpecificPart());
        option(R.id.send_email);
        Intent email = next();
        assertEquals("mailto:", email.getDataString());
        // Only ALAN has an e-mail address, so it is the only recipient in EXTRA_EMAIL of a bare
        // "mailto:" intent.
        assertEquals("alan@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        option(R.id.set_custom_ringtone);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, next().getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // Request code 2 carries the picked ringtone, which is written to every favorite, as the
        // two equal CUSTOM_RINGTONE values show.
        fav.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals("[" + tone + ", " + tone + "]", query(Contacts.CONTENT_URI, Contacts.CUSTOM_RINGTONE, null));
        option(R.id.remove);
        // Removing checked row 0 and confirming unstars ADA and leaves ALAN starred.
        check(fav.pageHolder.list.getListView(), 0);
        activity.okButton.performClick();
        ok(dialog());
        awaitReload(() -> favorites().pageHolder.adapter.getCount() == 1);
        assertEquals("[0, 1]", query(Contacts.CONTENT_URI, Contacts.STARRED, null));
    }

    @Test
    public void backLeavesDeleteModeThenClosesTheSearchThenLeavesTheScreen() {
        start(new Intent().putExtra("contacts", true));
        option(R.id.delete);
        // Each back press undoes one thing: first check mode, then the open search, whose text is
        // also cleared.
        activity.onBackPressed();
        assertFalse(contacts().panel.adapter.isCheckMode());
        contacts().showSearch();
        contacts().panel.searchBox.getEditText().setText("tur");
        activity.onBackPressed();
        assertFalse(contacts().panel.searchBox.isBoxVisible());
        assertEquals("", contacts().panel.searchBox.getEditText().getText().toString());
        // Kept in memory (the default), the screen only goes to the background.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AppPrefsAccess.prefs().edit().putBoolean("keep_in_memory", false).commit();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExcludedGroupHidesItsContactsUnlessASearchIgnoresTheDisplayOptions() {
        // exclude_groups holds a JSON list of group titles. Members of those groups drop out of
        // the list, and a search does not find them either.
        AppPrefsAccess.prefs().edit().putString("exclude_groups", "[\"Climbing\"]").commit();
        start(new Intent().putExtra("contacts", true));
        await(() -> names(contacts().panel.adapter).toString().equals("[Alan Turing]"));
        search("ada", "[]");
        AppPrefsAccess.prefs().edit().putBoolean("ignore_display_options", true).commit();
        // With ignore_display_options on, the search finds the excluded contact again.
        search("ad", "[Ada King]");
    }
}
