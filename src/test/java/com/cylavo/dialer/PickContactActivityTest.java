/*
 * Runs PickContactActivity in multiple and single mode over the two contacts that
 * ViewContactActivityTest's fixture inserts. open starts the picker with a title extra and waits
 * for both contacts. tap clicks list rows through the ListView, whose row 0 is the search box, so
 * contacts sit at rows 1 and 2. Results are read from the shadow's result code and intent.
 */
package com.cylavo.dialer;

import static com.cylavo.contacts.ProviderRows.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The picker over Ada and Alan, opened as the favourites' "add" opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickContactActivityTest {

    @After
    public void tearDown() {
        ViewContactActivityTest.stopAll();
    }

    @Before
    public void setUp() throws Exception {
        ViewContactActivityTest.adaInClimbing();
    }

    /**
     * With multiple set, taps tick rows until OK is pressed. Without it, the first tap returns a
     * result.
     */
    static PickContactActivity open(boolean multiple) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickContactActivity.class)
                .putExtra(PickContactActivity.EXTRA_MULTIPLE, multiple)
                .putExtra(PickContactActivity.EXTRA_TITLE, "Add to favorites");
        PickContactActivity a = ViewContactActivityTest.start(PickContactActivity.class, intent);
        await(() -> a.adapter.getCount() == 2);
        return a;
    }

    /** Taps list row pos (the search box is row 0). */
    static void tap(PickContactActivity a, int pos) {
        ListView list = a.listView.getListView();
        // A freshly built row view is passed as the clicked view, and the id argument is 0.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
    }

    @Test
    public void okReturnsTheTickedContactIds() throws Exception {
        PickContactActivity a = open(true);
        // OK starts disabled with nothing ticked, and its label counts the ticks: two taps give
        // "OK(2)".
        assertFalse(a.confirmButton.isEnabled());
        tap(a, 1);
        tap(a, 2);
        assertEquals("OK(2)", a.confirmButton.getText().toString());
        a.confirmButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        long[] ids = shadowOf(a).getResultIntent().getLongArrayExtra(PickContactActivity.RESULT_EXTRA);
        // The ids are sorted before comparing, because the test does not fix their order in the
        // result.
        Arrays.sort(ids);
        assertArrayEquals(new long[] { 1, 2 }, ids);
    }

    @Test
    public void withoutMultipleATapReturnsThatContactAtOnce() throws Exception {
        PickContactActivity a = open(false);
        // The item at list row 2 is read before the tap, and its data id is the only id the result
        // must carry.
        Object second = a.listView.getListView().getItemAtPosition(2);
        tap(a, 2);

        assertEquals(((com.cylavo.search.RankedEntry) second).data.id,
                shadowOf(a).getResultIntent().getLongArrayExtra(PickContactActivity.RESULT_EXTRA)[0]);
    }

    @Test
    public void typingNarrowsTheList() throws Exception {
        PickContactActivity a = open(true);
        // Lower-case "alan" narrows the two contacts to one, and the title from EXTRA_TITLE stays.
        a.searchBar.getEditText().setText("alan");
        await(() -> a.adapter.getCount() == 1);
        assertEquals("Add to favorites", a.getTitle().toString());
    }
}
