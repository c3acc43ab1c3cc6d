/*
 * Wraps a call log row with actions on it: calling or texting its number, finding its contact
 * through ContactDataLoader, and deleting it alone or together with every call PhoneIndex files
 * under the same number.
 */
package com.cylavo.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.provider.CallLog.Calls;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.PhoneIntents;

/**
 * One row of the call log. rawNumber is the number as logged, number its network portion (the
 * key PhoneIndex files it under), normalizedNumber and displayNumber the E.164 and the formatted
 * forms the call log caches, else number and rawNumber. The natural order is newest first.
 */
public class CallLogEntry implements Comparable<CallLogEntry> {
    /**
     * The row id in the call log provider; delete builds the row's uri from it.
     */
    long id;
    public String number;
    public String rawNumber;
    public String normalizedNumber;
    public String displayNumber;
    public long date;
    public long duration;
    public int type;

    @Override
    public int compareTo(CallLogEntry other) {
        // Reversed date order: with this.date 200 and other.date 100 the result is -1, so the
        // later call sorts first; equal dates give 0.
        return other.date < date ? -1 : (other.date == date ? 0 : 1);
    }

    /**
     * The contact owning a phone entry with this number, found as ContactDataLoader.getPhoneEntry
     * finds it; null when there is none.
     */
    public Contact getContact() {
        // Looks up number as it stands, since it already is the network portion;
        // Contact.findByNumber reduces a raw number first.
        PhoneData phone = ContactDataLoader.getInstance().getPhoneEntry(number);
        return phone == null ? null : phone.getContact();
    }

    public void launch(Context context) {
        PhoneIntents.placeCall(context, number, true);
    }

    public void call(Context context) {
        // Same action as launch.
        launch(context);
    }

    public void sendSms(Context context) {
        PhoneIntents.sendSms(context, number);
    }

    /**
     * Deletes this row.
     */
    public void delete() {
        TheApp.instance.getContentResolver().delete(ContentUris.withAppendedId(Calls.CONTENT_URI, id), null, null);
    }

    public void remove() {
        // Same action as delete.
        delete();
    }

    /**
     * Deletes every call PhoneIndex files under this number, this one included.
     */
    public void deleteCalls() {
        PhoneIndex.deleteCalls(PhoneIndex.getInstance().getCalls(number));
    }
}
