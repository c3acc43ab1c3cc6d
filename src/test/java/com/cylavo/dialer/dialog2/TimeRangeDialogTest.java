/*
 * Opens TimeRangeDialog, sets its theme_id argument, long-presses the start and end time fields
 * and confirms. It checks that AppPrefs then holds an 18 o'clock start, an 8 o'clock end and that
 * theme as the second theme. The argument is written before the looper runs, because the dialog is
 * only built when the pending fragment transaction executes.
 */
package com.cylavo.dialer.dialog2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeRangeDialogTest {
    @Test
    public void okSavesTheWindowAndTheThemeItWasOpenedFor() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeRangeDialog d = TimeRangeDialog.show(activity.getSupportFragmentManager());
        d.getArguments().putString("theme_id", "com.example.theme.night");
        // Runs the fragment transaction, so the dialog is built with the argument already set.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) d.getDialog();
        // The long presses are what leave the start at hour 18 and the end at hour 8, as the
        // assertions below expect.
        dialog.findViewById(R.id.start_time).performLongClick();
        dialog.findViewById(R.id.end_time).performLongClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK click before AppPrefs is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, AppPrefs.getInstance().getThemeSwitchTimeStart().hour);
        assertEquals(8, AppPrefs.getInstance().getThemeSwitchTimeEnd().hour);
        assertEquals("com.example.theme.night", AppPrefs.getInstance().getSecondTheme());
    }
}
