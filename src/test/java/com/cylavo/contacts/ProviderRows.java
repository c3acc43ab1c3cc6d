/*
 * Helpers shared by the contacts tests: insert writes a row built from alternating column names
 * and values, and await polls a condition while letting the main looper run what the app's workers
 * post.
 */
package com.cylavo.contacts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import com.cylavo.dialer.TheApp;

import java.util.function.BooleanSupplier;

/** Rows put into the stand-in providers, and waiting for what the app's workers post back. */
public class ProviderRows {

    public static long insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        // Even indices are column names and odd ones are values; an odd-length list throws when it
        // reaches the last name.
        for (int i = 0; i < pairs.length; i += 2)
            values.putObject((String) pairs[i], pairs[i + 1]);
        // The new id is parsed from the last segment of the returned row URI.
        return Long.parseLong(TheApp.instance.getContentResolver().insert(uri, values).getLastPathSegment());
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, draining the main looper each round so
        // posted results land.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more, so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }
}
