/*
 * Opens the contact detail screen the way the app does, by clicking a contact row or a call-log
 * row and starting the intent that click records. It then drives the screen's rows, context menus
 * and options menu against the providers. The static helpers are shared with other tests in the
 * package. start records each controller in screens so that stopAll can destroy them after each
 * test. load reloads the caches, which outlive a test, and waits on each one's change callback.
 * contextItem, optionsItem and click build a real or Robolectric menu and click an item by its
 * title.
 */
package com.cylavo.dialer;

import static com.cylavo.contacts.ProviderRows.await;
import static com.cylavo.contacts.ProviderRows.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.cylavo.contacts.CacheObserver;
import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.ContactsObserver;
import com.cylavo.contacts.EmailData;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.PhoneData;
import com.cylavo.contacts.PhoneIndex;
import com.cylavo.contacts.RawContactCache;
import com.cylavo.dialer.ui.BaseDialerFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The detail screen, opened the way the contact and call-log rows open it, over StartDialer's
 * providers: Ada (555-123-4567, two calls) with a lookup key, an e-mail and the group Climbing, Alan, and the
 * unknown 5550001111.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartDialer.RealTabHost.class, StartDialer.RealTabSpec.class})
public class ViewContactActivityTest {

    // Every controller started by start or added by hand, in start order; stopAll empties it after
    // each test.
    static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        adaInClimbing();
    }

    @After
    public void tearDown() {
        stopAll();
    }

    // setup runs the full create, start and resume sequence; the controller is kept so that the
    // screen can be torn down later.
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Closes the screens, so that their observers leave the caches, which outlive a test. */
    static void stopAll() {
        // pause, stop and destroy run in the order the platform uses, so each screen's teardown
        // callbacks fire as they would on a real device.
        for (ActivityController<?> controller : screens)
            controller.pause().stop().destroy();
        screens.clear();
    }

    // Adds to StartDialer's rows: the lookup key ada on contact 1, an e-mail and a membership in a
    // new group Climbing on raw contact 1. It then reloads every cache so that the screens see
    // these rows.
    static void adaInClimbing() throws Exception {
        StartDialer.providers();
        ContentValues lookup = new ContentValues();
        lookup.put(Contacts.LOOKUP_KEY, "ada");
        TheApp.instance.getContentResolver().update(Contacts.CONTENT_URI, lookup, Contacts._ID + "=1", null);
        // insert returns the new row's id, which the membership row below needs as its group id.
        long group = insert(Groups.CONTENT_URI, Groups.TITLE, "Climbing");
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, 1L, Data.MIMETYPE, Email.CONTENT_ITEM_TYPE,
                Email.ADDRESS, "ada@example.com");
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, 1L, Data.MIMETYPE,
                GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID, group);
        // Reloads only after every insert, so each cache reads all of the rows in one pass.
        load(ContactRepository.getInstance(), ContactDataLoader.getInstance(), GroupCache.getInstance(),
                PhoneIndex.getInstance(), RawContactCache.getInstance());
    }

    /** Reloads the caches (they outlive a test) from this test's providers. */
    static void load(ContactsObserver... caches) throws InterruptedException {
        // The caches are reloaded one at a time, and each is awaited before the next starts.
        for (ContactsObserver cache : caches) {
            // A one-element array, because the anonymous listener can only capture an effectively
            // final variable but still has to set the flag.
            boolean[] loaded = new boolean[1];
            CacheObserver listener = new CacheObserver() {
                @Override
                protected void onValueChanged(Uri changed) {
                    loaded[0] = true;
                }
            };
            cache.addListener(listener);
            // The flag is cleared before the refresh, so only a callback caused by this refresh
            // ends the wait.
            loaded[0] = false;
            cache.refresh();
            // Blocks until onValueChanged has run at least once.
            await(() -> loaded[0]);
            // Removes the listener so that it does not stay on a cache that outlives the test.
            cache.removeListener(listener);
        }
    }

    // Counts the rows matching the selection. try-with-resources closes the cursor even when
    // getCount throws.
    static int count(Uri uri, String selection, String... args) {
        try (Cursor c = TheApp.instance.getContentResolver().query(uri, null, selection, args, null)) {
            return c.getCount();
        }
    }

    // Pops the next intent the application recorded as started, or null if none is left, so each
    // call consumes one start.
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the listener's context menu for view (row pos of a list), and clicks the item with the title. */
    static void contextItem(View.OnCreateContextMenuListener listener, View view, int pos, String title) {
        // A real ContextMenuBuilder, so the listener fills the same menu class the platform
        // passes, and performItemAction reaches the activity's item handling.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // The menu info carries only the row position pos; the view is null and the id is 0.
        listener.onCreateContextMenu(menu, view, new AdapterView.AdapterContextMenuInfo(null, pos, 0));
        click(menu, title);
    }

    // Clicks the first item whose title equals title exactly. A RoboMenu is clicked through its
    // RoboMenuItem and any other menu through ContextMenuBuilder.
    static void click(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                if (menu instanceof RoboMenu) {
                    ((RoboMenuItem) menu.getItem(i)).click();
                } else {
                    ((ContextMenuBuilder) menu).performItemAction(menu.getItem(i), 0);
                }
                return;
            }
        }
        // Reached only when no item matched; the failure message is the missing title.
        fail(title);
    }

    // The options menu is filled through onPrepareOptionsMenu, not onCreateOptionsMenu, so the
    // items must be added or shown there.
    static void optionsItem(Activity activity, String title) {
        RoboMenu menu = new RoboMenu(activity);
        // The items the activity sets up for its current state (for example starred or not) are
        // the ones found by title.
        activity.onPrepareOptionsMenu(menu);
        click(menu, title);
    }

    // Runs the looper before the click so the dialog is shown and its button exists, and runs it
    // again after so work posted by the click finishes before the caller asserts.
    static void pressOk() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The contacts screen, on the tab of that tag. */
    static BaseDialerFragment openTab(String tag) {
        // The contacts extra opens the tab screen as the contacts screen; the tab is then switched
        // by tag and its fragment is returned.
        ContactsTabActivity tabs = start(ContactsTabActivity.class, new Intent().putExtra("contacts", true));
        tabs.tabHost.setCurrentTabByTag(tag);
        return tabs.findFragment(tag);
    }

    /** A contact row of the contacts tab opens Ada. */
    static ViewContactActivity openAda() throws InterruptedException {
        // Waits for two rows, Ada and Alan, before clicking row 0, which the tests expect to be
        // Ada.
        ListView list = ((ContactsFragment) openTab("contacts")).panel.listView.getListView();
        await(() -> list.getCount() == 2);
        list.performItemClick(null, 0, 0);
        // The intent the row click recorded opens the detail screen, so the screen gets exactly
        // what the row sends.
        return start(ViewContactActivity.class, nextStarted());
    }

    // Returns the index of the first row that is an instance of kind.
    int rowOf(ViewContactActivity a, Class<?> kind) {
        for (int i = 0; i < a.rows.size(); i++) {
            if (kind.isInstance(a.rows.get(i)))
                return i;
        }
        fail(kind.getName());
        // Never reached, because fail throws; the return only satisfies the compiler.
        return -1;
    }

    @Test
    public void aContactRowShowsTheNumbersEmailsGroupsAndCalls() throws Exception {
        // Ada's screen: one row of each kind, both of her calls in the log list, and the drawer
        // closed.
        ViewContactActivity a = openAda();

        assertEquals("Ada King", a.nameView.getText().toString());
        assertEquals("555-123-4567", ((PhoneData) a.rows.get(rowOf(a, PhoneData.class))).number);
        assertEquals("ada@example.com", ((EmailData) a.rows.get(rowOf(a, EmailData.class))).address);
        assertEquals("Climbing", ((GroupEntry) a.rows.get(rowOf(a, GroupEntry.class))).label);
        assertEquals(2, a.callLogList.getCount());
        assertEquals("2 calls", a.handleView.getText().toString());
        // The drawer is closed for a contact that has a number, entries and calls; the
        // unknown-number test below expects it open.
        assertTrue(!a.callLogDrawer.isOpened());
        // The closed drawer leaves the page to be seen: the name is drawn over the background.
        assertTrue(colours(a.nameView) > 1);
    }

    /** The number of colours drawn in the view's area of its window. */
    static int colours(View view) {
        // Draws the whole window into an ARGB bitmap the size of the root view, then counts the
        // distinct pixel values inside the view's rectangle. One colour would mean the area is a
        // single flat fill.
        View root = view.getRootView();
        // The root must be laid out with a nonzero size; the qualifiers on the class give the
        // window its 360x640dp size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A set of ARGB ints, so the count is the number of distinct colours and not the number of
        // pixels.
        Set<Integer> seen = new HashSet<>();
        for (int y = at[1]; y < at[1] + view.getHeight(); y++)
            for (int x = at[0]; x < at[0] + view.getWidth(); x++)
                seen.add(bitmap.getPixel(x, y));
        return seen.size();
    }

    @Test
    public void aCallLogRowOfAnUnknownNumberShowsItsCallsAndOffersToAddIt() {
        // An unknown number is opened from a dial-screen row: a bare list whose adapter holds that
        // number's calls is passed to the dial list's click listener as if row 0 were tapped.
        DialActivity dial = start(DialActivity.class, null);
        ListView list = new ListView(dial);
        // Resource id 0 is passed for the adapter layout; the list is used only to hold the call
        // entries for the listener.
        list.setAdapter(new ArrayAdapter(dial, 0, PhoneIndex.getInstance().getCalls("5550001111")));
        new DialListItemClickListener(dial).onItemClick(list, null, 0, 0);
        ViewContactActivity a = start(ViewContactActivity.class, nextStarted());

        assertEquals("5550001111", a.rawNumber);
        assertEquals(1, a.callLogList.getCount());
        assertEquals(Calls.MISSED_TYPE, ((CallLogEntry) a.callLogList.getItemAtPosition(0)).type);
        // For a number with no contact the drawer starts open, the reverse of Ada's screen.
        assertTrue(a.callLogDrawer.isOpened());
        // The add-contact row is the Integer entry in rows; tapping it starts an insert intent
        // that carries the raw number as its phone extra.
        a.entryList.performItemClick(null, rowOf(a, Integer.class), 0);
        assertEquals("5550001111", nextStarted().getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void theEntryMenusCallSendCopyAndSetPrimary() throws Exception {
        ViewContactActivity a = openAda();
        int phone = rowOf(a, PhoneData.class);

        // A tap on a phone row starts a call. startsWith accepts ACTION_CALL and any action that
        // extends it, and the data keeps the number as stored, dashes included.
        a.entryList.performItemClick(null, phone, 0);
        Intent call = nextStarted();
        assertTrue(call.getAction().startsWith(Intent.ACTION_CALL));
        assertEquals("tel:555-123-4567", call.getData().toString());
        contextItem(new ContactContextMenuListener(a), a.entryList, phone, "Send message");
        // The message intent carries the number with its dashes removed, unlike the tel URI above.
        assertEquals("smsto:5551234567", nextStarted().getData().toString());
        contextItem(new ContactContextMenuListener(a), a.entryList, rowOf(a, EmailData.class), "Copy");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ada@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        contextItem(new ContactContextMenuListener(a), a.entryList, phone, "Set as default number");
        // Polls because the primary flag is written after the click returns; exactly one row with
        // Ada's number must then be super-primary.
        await(() -> count(Data.CONTENT_URI, Data.IS_SUPER_PRIMARY + "=1 AND " + Data.DATA1 + "=?", "555-123-4567") == 1);
    }

    @Test
    public void theScreenActionsStarEditShareDeleteCallsAndSetTheRingtone() throws Exception {
        ViewContactActivity a = openAda();

        optionsItem(a, "Add to favorites");
        // Ada is the only contact starred afterwards, so the count is 1.
        assertEquals(1, count(Contacts.CONTENT_URI, Contacts.STARRED + "=1"));
        optionsItem(a, "Edit contact");
        assertEquals(Intent.ACTION_EDIT, nextStarted().getAction());
        optionsItem(a, "Share contact");
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // Row 0 is one of Ada's two calls; deleting it leaves one call for her number, and
        // clearing removes the last one only after the dialog's OK.
        contextItem(new CallLogContextMenuListener(a), a.callLogList, 0, "Delete from call log");
        assertEquals(1, count(Calls.CONTENT_URI, Calls.NUMBER + "=?", "5551234567"));
        contextItem(new CallLogContextMenuListener(a), a.callLogList, 0, "Clear call log");
        pressOk();
        assertEquals(0, count(Calls.CONTENT_URI, Calls.NUMBER + "=?", "5551234567"));
        // Only Ada's calls are cleared: the two calls of the other numbers remain.
        assertEquals(2, count(Calls.CONTENT_URI, null));

        a.entryList.performItemClick(null, rowOf(a, RingtoneEntry.class), 0);
        Intent picker = nextStarted();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // Delivers the picker's result to the screen as if the picker had returned the tone URI
        // with RESULT_OK.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/tone/7")));
        // The picked URI is stored as Ada's custom ringtone.
        assertEquals(1, count(Contacts.CONTENT_URI, Contacts.CUSTOM_RINGTONE + "=?", "content://media/tone/7"));

        optionsItem(a, "Delete contact");
        pressOk();
        // The delete runs only after the confirm dialog's OK; contact 1 is gone afterwards.
        assertEquals(0, count(Contacts.CONTENT_URI, Contacts._ID + "=1"));
    }
}
