/*
 * Drives TrialExpiryDialog by shifting the package's install and update times and the default time
 * zone. installedAt sets both times a number of days back and picks a GMT offset that puts the
 * local clock at a chosen hour. nag calls showIfNeeded repeatedly because the nag shows only at
 * random. setUp clears the stored settings and sets TheApp.d to US, and tearDown restores the time
 * zone that installedAt changes.
 */
package com.cylavo.dialer.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.AppPrefsAccess;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trial nag: days left from the install time, and when an expired trial is nagged. */
@RunWith(RobolectricTestRunner.class)
public class TrialExpiryDialogTest {
    /**
     * Milliseconds in 24 hours, used to move the install time by whole or fractional days.
     */
    static final long DAY = 86400000L;
    /**
     * Captured when the test instance is created, so tearDown can undo the zone change made by
     * installedAt.
     */
    final TimeZone zone = TimeZone.getDefault();
    FragmentActivity activity;
    FragmentManager fm;

    @Before
    public void setUp() {
        TheApp.d = "US";
        // Clears through the JVM-wide AppPrefs preferences, so the once-a-day record and the SIM
        // region from earlier tests do not carry over.
        AppPrefsAccess.prefs().edit().clear().commit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Installed (and last updated) daysAgo days ago, with the local clock at hour of the day. */
    PackageInfo installedAt(double daysAgo, int hour) {
        // Edits the package manager's own PackageInfo for this app, so the dialog's later lookups
        // see the changed times.
        PackageInfo pi = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        pi.firstInstallTime = pi.lastUpdateTime = System.currentTimeMillis() - (long) (daysAgo * DAY);
        // Finds the offset from UTC that makes the local hour equal hour; the double modulo keeps
        // it in 0..23 despite Java's negative remainder. For example, at UTC 20 and hour 12,
        // (12-20)%24 = -8, then (-8+24)%24 = 16.
        int offset = ((hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24 + 24) % 24;
        // Offsets above 14 are folded to negative ones, so 16 becomes GMT-8, and 20-8 gives 12
        // local. This keeps the zone within the real range of -12 to +14.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        return pi;
    }

    /** The nag shows with p=1/3 when due: asks up to 60 times. */
    TrialExpiryDialog nag() {
        TrialExpiryDialog d = null;
        // With a one-in-three chance per call, all 60 calls miss with probability (2/3)^60, about
        // 3 in 10^11. A null after the loop therefore means the nag was not due.
        for (int i = 0; i < 60 && d == null; i++) {
            d = TrialExpiryDialog.showIfNeeded(fm);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void daysLeftCountSevenDaysFromInstallRoundedUp() {
        installedAt(1.5, 12);
        // A trial of seven days: installed 1.5 days ago leaves 5.5 days, which rounds up to 6.
        assertEquals(6, TrialExpiryDialog.getDaysLeft());
        assertEquals(activity.getString(R.string.expire_in_days, 6), TrialExpiryDialog.getExpiryMessage());
        installedAt(7, 12);
        // Exactly seven days gone leaves 0, and the message switches to the expired text.
        assertEquals(0, TrialExpiryDialog.getDaysLeft());
        assertEquals(activity.getString(R.string.trial_expired), TrialExpiryDialog.getExpiryMessage());
        TheApp.d = "CN";
        // With TheApp.d set to CN the days left become 1000000, and the message shows the infinity
        // sign.
        assertEquals(1000000, TrialExpiryDialog.getDaysLeft());
        assertTrue(TrialExpiryDialog.getExpiryMessage().contains("\u221E"));
    }

    @Test
    public void anExpiredTrialIsNaggedOnceADayAndOffersTheDonatePackage() {
        // Eight days after install at local noon: expired, and not night.
        installedAt(8, 12);
        TrialExpiryDialog d = nag();
        assertNotNull(d);
        assertNotNull(fm.findFragmentByTag(TrialExpiryDialog.class.getName()));
        ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The positive button opens the market page of the donate package and dismisses the nag.
        assertEquals("market://details?id=com.cylavo.dialer.donate", market.getDataString());
        assertNull(fm.findFragmentByTag(TrialExpiryDialog.class.getName()));
        // Once the nag has been shown today, none of the further 60 attempts shows it again.
        assertNull(nag());
    }

    @Test
    public void theSimRegionSettingLeavesTheNagOn() {
        // The stored SIM region makes countryIso CN after reloading, yet the expired trial is
        // still nagged, unlike the CN value of TheApp.d in the days-left test.
        AppPrefsAccess.prefs().edit().putString("sim_country_iso", "CN").commit();
        TheApp.reloadSettings();
        assertEquals("CN", TheApp.countryIso);
        installedAt(8, 12);
        assertNotNull(nag());
    }

    @Test
    public void noNagAtNightOnTheUpdateDayOrWithinTheTrial() {
        // Local 3 o'clock counts as night, so no nag even though the trial has expired.
        installedAt(8, 3);
        assertNull(nag());
        // An update today blocks the nag even with the install eight days back.
        installedAt(8, 12).lastUpdateTime = System.currentTimeMillis();
        assertNull(nag());
        // Three days in, the trial is still running, so there is nothing to nag about.
        installedAt(3, 12);
        assertNull(nag());
    }
}
