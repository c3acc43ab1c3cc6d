/*
 * Drives the app's manifest broadcast receivers and its missed-call notification listener under
 * Robolectric by building the intents the system would send. send finds the one receiver that
 * matches an intent, runs it, then runs the main looper. setUp seeds the contacts and call-log
 * data with StartDialer.providers. Call-log reloads show up in PhoneIndex once drainCallLogWorker
 * has let the worker finish. post adds notifications to the shadow's active list before calling
 * onNotificationPosted, so the listener sees them as already shown, and the id counter numbers
 * them across one test.
 */
package com.cylavo.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static java.lang.Thread.sleep;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.cylavo.contacts.PhoneIndex;
import com.cylavo.dialer.numbers.AppPrefsAccess;
import com.cylavo.search.AsyncJob;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/** The receivers and the missed-call listener, sent what the system sends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ReceiversTest.PendingIntentWithIntent.class,
        StartDialer.RealTabHost.class, StartDialer.RealTabSpec.class})
public class ReceiversTest {
    /** Android's hidden PendingIntent.getIntent, which the listener calls; Robolectric has none. */
    @Implements(PendingIntent.class)
    public static class PendingIntentWithIntent extends ShadowPendingIntent {
        /**
         * Returns the intent the shadow saved when the PendingIntent was created, so the listener
         * can read the action or type of a notification's content intent.
         */
        @Implementation
        protected Intent getIntent() {
            return getSavedIntent();
        }
    }

    Application app;

    @Before
    public void setUp() {
        // Seeding the providers here means every test starts with the two contacts and four calls,
        // two of them missed.
        app = RuntimeEnvironment.getApplication();
        StartDialer.providers();
        // Reports the telephony feature as present on the shadow package manager.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    /** Delivers the broadcast as the system does to the one receiver whose manifest filter matches it. */
    void send(Intent intent) {
        // Resolution goes through the manifest filters, so a misspelt action or a missing filter
        // fails the size check instead of reaching the wrong receiver.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        // onReceive runs synchronously on the test thread; a class that cannot be loaded or built
        // turns into an AssertionError, so the test fails rather than passing silently.
        try {
            ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Work the receiver posted to the main looper, such as starting activities or finishing
        // screens, only runs once the looper is idled, so the assertions after send can see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void phoneState(String... states) {
        for (String state : states)
            send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    int newMissedCalls() {
        // Type 3 is Calls.MISSED_TYPE, and new=1 keeps only missed calls not yet marked as seen.
        Cursor c = app.getContentResolver().query(Calls.CONTENT_URI, null, "type=3 AND new=1", null, null);
        try {
            return c.getCount();
        } finally {
            // Closing in finally releases the cursor even when getCount throws.
            c.close();
        }
    }

    @Test
    public void aCallEndStoresItsTimeAndClosesThePausedScreensUnlessCallsAreShownAfterIt() {
        ActivityController<DialActivity> dialer = Robolectric.buildActivity(DialActivity.class).setup();
        DialActivity dial = dialer.get();
        ContactsTabActivity contacts = Robolectric.buildActivity(ContactsTabActivity.class).setup().get();
        // Ringing that goes straight to idle was never answered, so the stored end time must still
        // be 0.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(0, CommonReceiver.getLastCallEndTime(app));
        // Off-hook followed by idle is a call that ended, so its end time must be within 5 seconds
        // of now.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(System.currentTimeMillis() - CommonReceiver.getLastCallEndTime(app) < 5000);
        assertFalse(dial.isFinishing() || contacts.isFinishing());
        // Only after this setting is false and the dialer is paused does a call end finish it; the
        // contacts screen, still resumed, stays open.
        AppPrefsAccess.prefs().edit().putBoolean("view_calls_on_call_end", false).commit();
        dialer.pause();
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(dial.isFinishing());
        assertFalse(contacts.isFinishing());
    }

    /** Waits for the jobs queued on the call-log worker, the loads of PhoneIndex among them. */
    void drainCallLogWorker() throws InterruptedException {
        // A one-element array, because the anonymous job can only capture an effectively final
        // local and must still flag completion.
        boolean[] done = {false};
        // The empty job is queued behind whatever is already on the call-log worker, so its result
        // arriving shows those earlier jobs have run.
        new AsyncJob() {
            protected Object refresh() {
                return null;
            }

            protected void onResult(Object result) {
                done[0] = true;
            }
        }.start(AsyncJob.WORKER_CALL_LOG);
        // Polls up to 300 times at 10 ms, about 3 seconds in all, idling the main looper each time
        // because onResult is delivered there.
        for (int i = 0; i < 300 && !done[0]; i++) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }

    @Test
    public void aPackageChangeReloadsTheSettingsAndForTheDefaultDialerTheCallLog() throws InterruptedException {
        // Makes that package the default dialer, so a change to it is the one that should reload
        // the call log.
        shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage("com.example.dialer");
        PhoneIndex calls = PhoneIndex.getInstance();
        // getInstance starts the first load; idling and draining let it finish before the new call
        // is inserted.
        shadowOf(Looper.getMainLooper()).idle();
        drainCallLogWorker();
        StartDialer.call("5552223333", 1, Calls.MISSED_TYPE, 0);
        AppPrefsAccess.prefs().edit().putString("sim_country_iso", "DE").commit();
        // A change to some other package reloads the settings, so the region set just before takes
        // effect, but it leaves the call log as it was.
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        assertEquals("DE", TheApp.countryIso);
        drainCallLogWorker();
        // The call inserted after the first load is not yet indexed.
        assertNull(calls.getCalls("5552223333"));
        // A change to the default dialer's package also reloads the call log, and the new call
        // then appears.
        send(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.dialer")));
        drainCallLogWorker();
        assertEquals(1, calls.getCalls("5552223333").size());
        // Removes the region setting again once the assertions are done.
        AppPrefsAccess.prefs().edit().remove("sim_country_iso").commit();
    }

    @Test
    public void theCallLogReloadsWhenTheCallStateTurnsIdle() throws InterruptedException {
        PhoneIndex calls = PhoneIndex.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        drainCallLogWorker();
        StartDialer.call("5556667777", 1, Calls.INCOMING_TYPE, 30);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow passes the state change to registered call-state listeners; off-hook alone
        // must not reload.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        drainCallLogWorker();
        assertNull(calls.getCalls("5556667777"));
        // Turning idle reloads the call log, so the call inserted earlier now shows up.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        drainCallLogWorker();
        assertEquals(1, calls.getCalls("5556667777").size());
    }

    @Test
    public void callBackAndSmsFromTheNotificationClearOtherAppsMissedCallNotificationsAndActOnItsNumber() {
        MissedCallNotificationListener listener = Robolectric.buildService(MissedCallNotificationListener.class).create().get();
        post(listener, "com.example.mail", new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:a@b.c")));
        // The second post is a call-log notification from the platform dialer package, and both
        // notifications stay active.
        assertEquals(2, post(listener, "com.android.dialer", new Intent(Intent.ACTION_VIEW).setType(Calls.CONTENT_TYPE)));
        // Calling back from the notification cancels the other app's missed-call notification but
        // keeps the mail one.
        send(new Intent("com.cylavo.dialer.CALL_BACK", Uri.parse("tel:5550001111")));
        assertEquals("com.example.mail", listener.getActiveNotifications()[0].getPackageName());
        assertEquals(1, listener.getActiveNotifications().length);
        assertNull(ServiceHolder.notification);
        // The dialogs-closing broadcast is the first one sent, before the call starts.
        assertEquals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, shadowOf(app).getBroadcastIntents().get(0).getAction());
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550001111", call.getDataString());
        // The call is started first and the dial screen second.
        assertEquals(DialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Every missed call is marked as no longer new afterward.
        assertEquals(0, newMissedCalls());

        send(new Intent("com.cylavo.dialer.SEND_SMS", Uri.parse("smsto:5550001111")));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550001111", sms.getDataString());
        assertEquals(DialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Dismissing the notification starts no activity.
        send(new Intent("com.cylavo.dialer.MISSED_CALL_NOTIFICATION_DELETED"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Shared by every post in a test; the value before incrementing is the PendingIntent request
    // code and the incremented one is the notification id, so the first post uses 0 and 1.
    int id;

    int post(MissedCallNotificationListener listener, String pkg, Intent content) {
        // The content intent is the only part of the notification the test varies; the listener
        // tells a call-log notification from other ones by it.
        Notification n = new Notification.Builder(app, "calls").setContentIntent(
                PendingIntent.getActivity(app, id, content, PendingIntent.FLAG_IMMUTABLE)).build();
        // The shadow returns the new notification's key; the loop finds its StatusBarNotification
        // and hands only that one to the listener, as the system does for a single new post.
        String key = shadowOf(listener).addActiveNotification(pkg, ++id, n);
        for (StatusBarNotification sbn : listener.getActiveNotifications())
            if (sbn.getKey().equals(key))
                listener.onNotificationPosted(sbn);
        // The count after the listener has run shows whether it cancelled the new notification.
        return listener.getActiveNotifications().length;
    }

    @Test
    public void theListenerKeepsAMissedCallNotificationOfAnotherAppAndHidesItWhenSet() {
        // The listener service must require the bind permission, or the system would not bind it.
        ResolveInfo service = app.getPackageManager().queryIntentServices(new Intent(NotificationListenerService.SERVICE_INTERFACE), 0).get(0);
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, service.serviceInfo.permission);
        MissedCallNotificationListener listener = Robolectric.buildService(MissedCallNotificationListener.class).create().get();
        // Creating the service registers it in ServiceHolder.
        assertSame(listener, ServiceHolder.listener);
        Intent callLog = new Intent(Intent.ACTION_VIEW).setType(Calls.CONTENT_TYPE);
        assertEquals(1, post(listener, "com.example.mail", new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:a@b.c"))));
        // A call-log notification from this app itself is not kept.
        assertEquals(2, post(listener, app.getPackageName(), callLog));
        assertNull(ServiceHolder.notification);
        assertEquals(3, post(listener, "com.android.dialer", callLog));
        // The platform dialer's call-log notification, the third active one, is the one kept.
        assertSame(listener.getActiveNotifications()[2].getNotification(), ServiceHolder.notification);
        AppPrefsAccess.prefs().edit().putBoolean("hide_missed_call_notification", true).commit();
        // With the hide setting on, a fourth notification is added, yet the count stays at 3, so
        // the listener cancelled it.
        assertEquals(3, post(listener, "com.android.dialer", new Intent("com.android.phone.action.RECENT_CALLS")));
    }
}
