/*
 * Exercises the speed-dial editor against the dial pad: each action runs through the editor's
 * context menus and dialogs, and dialed then checks which number the dial pad calls for a key.
 * setUp seeds data and starts DialActivity, and tearDown stops every activity started through
 * ViewContactActivityTest.start.
 */
package com.cylavo.dialer;

import static com.cylavo.dialer.ViewContactActivityTest.contextItem;
import static com.cylavo.dialer.ViewContactActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cylavo.dialer.numbers.AppPrefs;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The speed-dial editor, opened from the dial pad, over Ada (555-123-4567) and Alan
 * (555-987-6543).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartDialer.RealTabHost.class, StartDialer.RealTabSpec.class})
public class SpeedDialActivityTest {
    DialActivity dial;

    @After
    public void tearDown() {
        // Stops the activities started in the test so none outlives it.
        ViewContactActivityTest.stopAll();
    }

    @Before
    public void setUp() throws Exception {
        ViewContactActivityTest.adaInClimbing();
        // A null intent means the dial screen is started with its default intent.
        dial = ViewContactActivityTest.start(DialActivity.class, null);
    }

    static AlertDialog dialog() {
        // Idling first lets a dialog whose showing was posted appear before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Searches depth-first and returns the first EditText in tree order, or null when the tree has
    // none.
    static EditText editText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** The number the dial pad calls for a key, or null when it calls none. */
    String dialed(int key) {
        dial.dialSpeedDial(key);
        Intent call = shadowOf(dial).getNextStartedActivity();
        // String.valueOf turns a null action into text, so startsWith never gets null; for a
        // tel:0123456 call the result is 0123456.
        return call == null || !String.valueOf(call.getAction()).startsWith(Intent.ACTION_CALL) ? null : call.getData().getSchemeSpecificPart();
    }

    @Test
    public void assigningEnteringReassigningAndClearingAKeyChangesWhatTheDialPadCalls() throws Exception {
        dial.dialSpeedDial(5);
        dial.dialSpeedDial(5);
        // After two presses of key 5, the next started activity's intent is the one that opens the
        // editor.
        SpeedDialActivity a = ViewContactActivityTest.start(SpeedDialActivity.class, shadowOf(dial).getNextStartedActivity());
        // Grid cells are zero-based, so child 4 is the fifth cell, the one this test treats as key
        // 5.
        View cell = a.gridLayout.getChildAt(4);
        SpeedDialContextMenuListener menu = new SpeedDialContextMenuListener(a.gridLayout);

        contextItem(menu, cell, 0, "Enter a number");
        AlertDialog entry = dialog();
        editText(entry.getWindow().getDecorView()).setText("0123 456");
        entry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The space typed in the entry is not in the stored number.
        assertEquals("0123456", dialed(5));

        contextItem(menu, cell, 0, "Reassign");
        // The first item of the reassign dialog opens the contact picker.
        dialog().getListView().performItemClick(null, 0, 0);
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PickContactActivity.RESULT_EXTRA, new long[] { 2 }));
        assertEquals("555-987-6543", dialed(5));
        assertEquals("555-987-6543", AppPrefs.getInstance().getSpeedDial(5));

        contextItem(menu, cell, 0, "Unassign");
        assertNull(dialed(5));
        // Unassigning leaves an empty string stored, while removing a two-digit key below leaves
        // no entry at all.
        assertEquals("", AppPrefs.getInstance().getSpeedDial(5));
    }

    @Test
    public void theSecondPageAddsAndRemovesTwoDigitKeys() throws Exception {
        SpeedDialActivity a = ViewContactActivityTest.start(SpeedDialActivity.class,
                new Intent(dial, SpeedDialActivity.class).putExtra("page", 1));
        // Page 1 covers the two-digit keys.
        assertEquals("11 ~ 99", a.getTitle().toString());
        View add = ((ViewGroup) a.secondPageView).getChildAt(1);

        contextItem(new SlotMenuBuilder(a), add, 0, "21 ~ 29");
        // Item 2 of the 21 ~ 29 list is key 23.
        dialog().getListView().performItemClick(null, 2, 0);
        assertEquals(1, a.listView.getCount());
        assertEquals(23, ((SpeedDialEntry) a.listView.getItemAtPosition(0)).key);

        contextItem(new EntryContextMenuListener(a), a.listView, 0, "Remove");
        assertEquals(0, a.listView.getCount());
        assertNull(AppPrefs.getInstance().getSpeedDial(23));
    }
}
