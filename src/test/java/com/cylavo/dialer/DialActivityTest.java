/*
 * Robolectric tests check DialActivity's jobs: the call log list and its merging and filters, T9
 * search from the dialpad, the call button, speed dials, dial codes, paste and delete, dialpad
 * gestures and row actions. setUp seeds the providers, reports a telephony feature, refreshes the
 * shared caches and resets the AppPrefs values that tests change. Keys are pressed through the
 * dialpad's grid child, using each key's index in "123456789*0#". Results are read from the
 * adapter's freshly built row views, from the started intents via next(), and from provider row
 * counts via count().
 */
package com.cylavo.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.Contacts;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.PhoneIndex;
import com.cylavo.contacts.RawContactCache;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.PrimaryCandidate;
import com.cylavo.search.SourceInfo;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the dialer screen, from StartDialer's providers: Ada King (an incoming and a missed
 * call), Alan Turing (an outgoing call) and 5550001111 (a missed call, no contact).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {StartDialer.RealTabHost.class, StartDialer.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialActivityTest {
    Application app;
    ActivityController<DialActivity> controller;
    DialActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StartDialer.providers();
        // Reports the device as having telephony through the shadow package manager, for the whole
        // test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // The caches and the settings outlive a test: load the new rows, restore the defaults.
        PhoneIndex.getInstance().refresh();
        ContactRepository.getInstance().refresh();
        ContactDataLoader.getInstance().refresh();
        GroupCache.getInstance().refresh();
        RawContactCache.getInstance().refresh();
        // Merge mode 1 folds the four seeded calls into three rows, and most assertions expect
        // that count; mergingByNoneListsEveryCall switches it to 0.
        AppPrefs.getInstance().setMergeBy(1);
        AppPrefs.getInstance().setDialpadPosition(0);
        AppPrefs.getInstance().setSwipeRepositionDialpad(false);
        AppPrefs.getInstance().setDialpadWidth(100);
    }

    // setup() runs the activity to resumed; the wait then needs at least one call log row before
    // the test acts.
    void start(Intent intent) {
        controller = Robolectric.buildActivity(DialActivity.class, intent).setup();
        activity = controller.get();
        await(() -> activity.adapter.getCount() > 0);
    }

    static void await(BooleanSupplier done) {
        // Up to 300 rounds of 10 ms real sleep plus a main looper idle, which is about three
        // seconds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    String text(int position, int id) {
        // Passing a null convertView builds a fresh row, so the text reflects the adapter's
        // current item.
        View row = activity.adapter.getView(position, null, activity.list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    List<String> names() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < activity.adapter.getCount(); i++)
            names.add(text(i, R.id.display_name));
        return names;
    }

    String digits() {
        // Separators are stripped, so number formatting in the field does not affect comparisons.
        return PhoneNumberUtils.stripSeparators(activity.digitField.getText().toString());
    }

    void type(String keys) {
        // The key grid is the first child of the dialpad's second child. A key's index comes from
        // the string, for example '*' is 9, '0' is 10 and '#' is 11.
        ViewGroup grid = (ViewGroup) ((ViewGroup) activity.dialpad.getChildAt(1)).getChildAt(0);
        for (char c : keys.toCharArray())
            grid.getChildAt("123456789*0#".indexOf(c)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    View key(char c) {
        return ((ViewGroup) ((ViewGroup) activity.dialpad.getChildAt(1)).getChildAt(0)).getChildAt("123456789*0#".indexOf(c));
    }

    // Sends down, a move to the midpoint and up over 20 ms of event time, then idles so the
    // gesture's result is applied.
    void fling(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The row's context menu, with the item of that title clicked. */
    void menuItem(int position, int title) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // The listener is built afresh for the activity and fed an AdapterContextMenuInfo with
        // position and id equal. The item is then found by its localized title.
        new DialContextMenuListener(activity).onCreateContextMenu(menu, activity.list,
                new AdapterView.AdapterContextMenuInfo(activity.list, position, position));
        String wanted = activity.getString(title);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(wanted)) {
                menu.performItemAction(item, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + wanted);
    }

    int count(Uri uri, String selection) {
        // Counts the provider rows that match the selection; a null selection counts all rows.
        Cursor c = app.getContentResolver().query(uri, null, selection, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    AlertDialog dialog() {
        // Idling first lets a posted dialog show before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theCallLogListsTheCallsMergedByPersonWithContactNames() {
        start(new Intent());
        // The contact names are filled in asynchronously, so the test waits for one before reading
        // rows.
        await(() -> names().contains("Ada King"));
        assertEquals(3, activity.adapter.getCount());
        assertEquals("Ada King", text(0, R.id.display_name));
        assertEquals("Alan Turing", text(1, R.id.display_name));
        // An answered call's row shows its type label followed by the duration; a missed call's
        // row shows only the label.
        assertEquals(activity.getString(R.string.text_calllog_incoming) + " 01:15", text(0, R.id.duration));
        assertEquals(activity.getString(R.string.text_calllog_missed), text(2, R.id.duration));
    }

    @Test
    public void dialAndViewIntentsOfOtherAppsSetOrClearTheDigits() {
        // A tel: URI in DIAL or VIEW sets the digits, while a VIEW of the call log type clears
        // them.
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5559876543")));
        assertEquals("5559876543", digits());
        controller.newIntent(new Intent(Intent.ACTION_VIEW).setType(Calls.CONTENT_TYPE));
        assertEquals("", digits());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:5550001111")));
        assertEquals("5550001111", digits());
    }

    @Test
    public void typingSearchesByT9AndColoursTheMatch() {
        start(new Intent());
        // Keys 2-3-2 leave one match, a PrimaryCandidate for the first contact, with exactly one
        // coloured span over the matched part.
        type("232");
        await(() -> activity.adapter.getCount() == 1 && activity.adapter.getItem(0) instanceof PrimaryCandidate);
        assertEquals("Ada King", text(0, R.id.display_name));
        View row = activity.adapter.getView(0, null, activity.list);
        Spanned match = (Spanned) ((TextView) row.findViewById(R.id.duration)).getText();
        assertEquals(1, match.getSpans(0, match.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void theCallButtonCallsTheDigitsAndAnEmptyFieldTakesTheLastNumber() {
        start(new Intent());
        // The first press on an empty field only fills in the last number. The second press calls
        // that number and clears the field.
        activity.callButton.performClick();
        assertEquals("5551234567", digits());
        activity.callButton.performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234567", call.getDataString());
        assertEquals("", digits());
    }

    @Test
    public void aLongPressOnAKeyCallsItsSpeedDial() {
        AppPrefs.getInstance().setSpeedDial(3, "5559876543");
        start(new Intent());
        key('3').performLongClick();
        assertEquals("tel:5559876543", next().getDataString());
        // Two digits: the typed one and the long-pressed one.
        AppPrefs.getInstance().setSpeedDial(23, "5550001111");
        type("2");
        key('3').performLongClick();
        assertEquals("tel:5550001111", next().getDataString());
    }

    @Test
    public void anEmptySpeedDialSlotWarnsOnceThenOpensTheEditorAndSlotOneCallsVoicemail() {
        AppPrefs.getInstance().setSpeedDial(1, null);
        AppPrefs.getInstance().setSpeedDial(4, null);
        start(new Intent());
        // The first long press on an empty slot only shows a toast and starts nothing; the second
        // opens SpeedDialActivity.
        key('4').performLongClick();
        assertEquals(activity.getString(R.string.text_speed_dial_not_assigned, "4"), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        key('4').performLongClick();
        assertEquals(SpeedDialActivity.class.getName(), next().getComponent().getClassName());
        // Slot 1 calls voicemail even though it is cleared.
        key('1').performLongClick();
        assertEquals("voicemail:", next().getDataString());
    }

    @Test
    public void dialCodesShowTheImeiOrSendTheSecretCode() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // The permission, the GSM phone type and a device id are set up front, so the code can
        // read the id.
        shadowOf(tm).setDeviceId("490154203237518");
        start(new Intent());
        // The code shows the device id in a MessageDialog fragment and clears the digits.
        type("*#06#");
        BaseDialogFragment imei = (BaseDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(com.cylavo.dialer.dialog2.MessageDialog.class.getName());
        assertEquals("490154203237518", imei.getArguments().getCharSequence("msg").toString());
        assertEquals("", digits());
        type("*#*#4636#*#*");
        // The last broadcast is the SECRET_CODE intent, with the code between the markers as the
        // host of its URI.
        Intent code = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("android.provider.Telephony.SECRET_CODE", code.getAction());
        assertEquals("android_secret_code://4636", code.getDataString());
    }

    @Test
    public void pasteAndDeleteEditTheDigits() {
        start(new Intent());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "5550001111"));
        shadowOf(activity).clickMenuItem(R.id.paste_number);
        assertEquals("5550001111", digits());
        // A tap on delete removes the last digit; a long press clears the whole field.
        activity.deleteButton.performClick();
        assertEquals("555000111", digits());
        activity.deleteButton.performLongClick();
        assertEquals("", digits());
        // A selection dragged leftwards runs from its end back to its start.
        shadowOf(activity).clickMenuItem(R.id.paste_number);
        // The selection is set from the end back to 0. Pasting then replaces the whole number
        // instead of doubling it, and a typed key replaces it too.
        activity.digitField.setSelection(activity.digitField.length(), 0);
        shadowOf(activity).clickMenuItem(R.id.paste_number);
        assertEquals("5550001111", digits());
        activity.digitField.setSelection(activity.digitField.length(), 0);
        type("7");
        assertEquals("7", digits());
    }

    @Test
    public void theDialpadHidesShowsMovesAndResizes() {
        AppPrefs.getInstance().setSwipeRepositionDialpad(true);
        start(new Intent());
        // A downward fling hides the pad and shows the button that brings it back.
        fling(activity.dialpad, 300, 50, 300, 350);
        assertEquals(View.INVISIBLE, activity.dialpad.getVisibility());
        assertEquals(View.VISIBLE, activity.showDialpadButton.getVisibility());
        activity.showDialpadButton.performClick();
        assertEquals(View.VISIBLE, activity.dialpad.getVisibility());

        // A leftward fling moves the pad to position 1, and the new position is stored in
        // AppPrefs.
        fling(activity.dialpad, 600, 100, 100, 100);
        assertEquals(1, activity.dialpad.getPosition());
        assertEquals(1, AppPrefs.getInstance().getDialpadPosition());

        int width = activity.dialpad.getCurrentWidthPixel();
        // A pinch opens the resize dialog. Seek progress 0 applies a narrower width as soon as
        // tracking stops, and the positive button stores the minimum width percent.
        new DialPadSwipeListener(activity).onPinch(0.5f);
        AlertDialog resize = dialog();
        android.widget.SeekBar seek = resize.findViewById(R.id.width_seek);
        seek.setProgress(0);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertTrue(activity.dialpad.getCurrentWidthPixel() < width);
        resize.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.cylavo.dialer.ui.DialerKeypad.getMinWidthPercent(), AppPrefs.getInstance().getDialpadWidth());
    }

    @Test
    public void theCallLogIsFilteredByTypeUntilBack() {
        start(new Intent());
        // The filter option opens the type tabs, starting with missed calls: two rows, both of
        // MISSED_TYPE.
        shadowOf(activity).clickMenuItem(R.id.filter_calls);
        await(() -> activity.adapter.getCount() == 2);
        for (Object row : activity.results)
            assertEquals(Calls.MISSED_TYPE, ((CallLogEntry) row).type);
        activity.tabHost.setCurrentTabByTag("outgoing");
        await(() -> activity.adapter.getCount() == 1);
        assertEquals("Alan Turing", text(0, R.id.display_name));
        // Back hides the tabs and brings the merged list of three rows back.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.tabHost.getVisibility());
        await(() -> activity.adapter.getCount() == 3);
    }

    @Test
    public void mergingByNoneListsEveryCall() {
        start(new Intent());
        shadowOf(activity).clickMenuItem(R.id.merge_item);
        // Item 2 of the merge dialog is mode 0, which lists each of the four calls on its own row.
        dialog().getListView().performItemClick(null, 2, 2);
        assertEquals(0, AppPrefs.getInstance().getMergeBy());
        await(() -> activity.adapter.getCount() == 4);
    }

    @Test
    public void aRowIsTappedSwipedOrActedOnFromItsMenu() {
        ContentValues name = new ContentValues();
        name.put(Contacts.DISPLAY_NAME_PRIMARY, "Ada King $");
        // The display name now contains '$', which must appear unchanged in the appointment title
        // below.
        app.getContentResolver().update(Contacts.CONTENT_URI, name, Contacts.DISPLAY_NAME_PRIMARY + "=?", new String[] {"Ada King"});
        ContactRepository.getInstance().refresh();
        start(new Intent());
        activity.list.performItemClick(null, 1, 1);
        assertEquals(ViewContactActivity.class.getName(), next().getComponent().getClassName());
        activity.list.getOnSwipeListener().onItemDismissed(activity.list, 1, true);
        assertEquals("tel:555-987-6543", next().getDataString());
        activity.list.getOnSwipeListener().onItemDismissed(activity.list, 1, false);
        assertEquals("smsto:5559876543", next().getDataString());
        // Edit number copies row 1's number into the field and so starts a search. Clearing the
        // field brings the three log rows back.
        menuItem(1, R.string.menu_edit_number);
        assertEquals("5559876543", digits());
        activity.digitField.setText(null);
        await(() -> activity.adapter.getCount() == 3);

        menuItem(0, R.string.menu_call_to);
        assertEquals(Intent.ACTION_CALL, next().getAction());
        menuItem(0, R.string.menu_sms_to);
        assertEquals(Intent.ACTION_SENDTO, next().getAction());
        menuItem(0, R.string.menu_view_contact);
        assertEquals(ViewContactActivity.class.getName(), next().getComponent().getClassName());
        menuItem(0, R.string.menu_create_appointment);
        Intent event = next();
        assertEquals("vnd.android.cursor.item/event", event.getType());
        assertTrue(event.getStringExtra("title").contains("Ada King $"));
        menuItem(0, R.string.menu_add_to_favorites);
        assertEquals(1, count(Contacts.CONTENT_URI, Contacts.STARRED + "=1"));
        // Row 2 is the number with no contact, so its menu offers add to contacts.
        menuItem(2, R.string.add_to_contacts);
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, next().getAction());
        // Deleting the single call leaves three rows. Deleting row 0's group removes its two calls
        // after the confirmation, leaving one.
        menuItem(2, R.string.menu_delete_call_log);
        await(() -> count(Calls.CONTENT_URI, null) == 3);
        menuItem(0, R.string.menu_delete_grouped_call_log);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> count(Calls.CONTENT_URI, null) == 1);
    }

    @Test
    public void aBackwardSwipeOnASpeedDialRowPutsItsNumberInTheDialer() {
        AppPrefs.getInstance().setSpeedDial(7, "5550001111");
        start(new Intent());
        type("7");
        // Typing the slot digit puts a PrimaryCandidate backed by a SourceInfo first in the list.
        await(() -> activity.adapter.getItem(0) instanceof PrimaryCandidate
                && ((PrimaryCandidate) activity.adapter.getItem(0)).data instanceof SourceInfo);
        activity.list.getOnSwipeListener().onItemDismissed(activity.list, 0, false);
        Intent dial = next();
        // The backward swipe starts an intent that resolves back to DialActivity; delivering it
        // puts the slot's number into the field.
        assertEquals(DialActivity.class.getName(), app.getPackageManager().resolveActivity(dial, 0).activityInfo.name);
        controller.newIntent(dial);
        assertEquals("5550001111", digits());
    }

    @Test
    public void theMenuOfASearchResultDoesEachItemsOwnJob() {
        start(new Intent());
        // These digits match a contact's number, so row 0 is a search result, and each menu item
        // is checked by the intent it starts.
        type("555987");
        await(() -> activity.adapter.getCount() > 0 && activity.adapter.getItem(0) instanceof PrimaryCandidate);
        menuItem(0, R.string.menu_view_contact);
        assertEquals(ViewContactActivity.class.getName(), next().getComponent().getClassName());
        menuItem(0, R.string.menu_sms_to);
        assertEquals("smsto:5559876543", next().getDataString());
        menuItem(0, R.string.menu_call_to);
        assertEquals(Intent.ACTION_CALL, next().getAction());
        menuItem(0, R.string.menu_share_contact);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
    }

    @Test
    public void clearingTheCallLogAsksFirst() {
        start(new Intent());
        shadowOf(activity).clickMenuItem(R.id.clear_calllogs);
        // The clear option only asks first; all four calls stay until the positive button is
        // pressed.
        assertEquals(4, count(Calls.CONTENT_URI, null));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> count(Calls.CONTENT_URI, null) == 0);
    }
}
