/*
 * Fills the contacts and call-log providers with two contacts and a few calls, then renders
 * DialActivity to a PNG so the launcher screen can be looked at without a device. contact and call
 * insert single rows through ProviderRows.insert, and providers combines them into the fixed data
 * set that the other tests also seed. The two TabHost shadows replace Robolectric's defaults so
 * Android's own tab code runs; every test that draws the tab screens lists them in its Config.
 */
package com.cylavo.dialer;

import static com.cylavo.contacts.ProviderRows.insert;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SyncAdapterType;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowViewGroup;

import stubs.ProviderStandIn;

/**
 * Starts the launcher screen on the host: the stand-in contacts and call-log providers with two
 * contacts and their calls, DialActivity built with the intent of -Dstart.action and
 * -Dstart.data (none: MAIN), and its window saved to target/start.png.
 * mvn -B test -Dtest=StartDialer -Dstart.action=android.intent.action.DIAL -Dstart.data=tel:123
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartDialer.RealTabHost.class, StartDialer.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDialer {

    /** Robolectric's TabHost keeps the tab indicators out of the TabWidget; this one runs Android's. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // With no methods of its own, this shadow lets calls reach Android's TabSpec code, matching
    // RealTabHost.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    static long contact(String name, String number) {
        // Both display names are set to the same name, so either name order shows it the same way.
        long id = insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME_PRIMARY, name,
                Contacts.DISPLAY_NAME_ALTERNATIVE, name, Contacts.HAS_PHONE_NUMBER, 1);
        // The phone row hangs off a raw contact, which links it to the contact.
        long raw = insert(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID, id);
        insert(Data.CONTENT_URI, Data.RAW_CONTACT_ID, raw, Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE,
                Phone.NUMBER, number, Phone.TYPE, Phone.TYPE_MOBILE);
        // The contact's id is returned so callers can refer to it later.
        return id;
    }

    static void call(String number, long minutesAgo, int type, long duration) {
        // The date is minutesAgo minutes before now, so 30 gives a call 1,800,000 ms earlier; the
        // numbers are stored as digits only, while the contacts' numbers carry dashes.
        insert(Calls.CONTENT_URI, Calls.NUMBER, number, Calls.TYPE, type, Calls.DURATION, duration,
                Calls.DATE, System.currentTimeMillis() - minutesAgo * 60000);
    }

    /** The providers, with Ada (two calls), Alan (one) and an unknown number (one missed call). */
    static void providers() {
        // One provider class serves both authorities.
        Robolectric.setupContentProvider(ProviderStandIn.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(ProviderStandIn.class, CallLog.AUTHORITY);
        // An empty list of sync adapter types is set on the content resolver.
        ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[0]);
        contact("Ada King", "555-123-4567");
        contact("Alan Turing", "555-987-6543");
        call("5551234567", 5, Calls.INCOMING_TYPE, 75);
        call("5551234567", 30, Calls.MISSED_TYPE, 0);
        call("5559876543", 60, Calls.OUTGOING_TYPE, 300);
        call("5550001111", 180, Calls.MISSED_TYPE, 0);
    }

    @Test
    public void start() throws Exception {
        providers();

        // Without start.action the screen opens with MAIN; start.data, when given, becomes the
        // intent's data URI.
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        if (System.getProperty("start.data") != null)
            intent.setData(Uri.parse(System.getProperty("start.data")));
        DialActivity activity = Robolectric.buildActivity(DialActivity.class, intent).setup().get();
        // The caches load on worker threads; their results come back through the main looper.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG matches the configured 360
        // by 640 dp screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
