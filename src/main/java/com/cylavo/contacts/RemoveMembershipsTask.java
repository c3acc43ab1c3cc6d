package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;

/**
 * Applies the membership deletes as a single batch. Exceptions are ignored, and onResult does
 * nothing, so callers get no success signal.
 */
class RemoveMembershipsTask extends AsyncJob {
    private final ArrayList<ContentProviderOperation> operations;

    RemoveMembershipsTask(ArrayList<ContentProviderOperation> operations) {
        this.operations = operations;
    }

    @Override
    protected Object refresh() {
        try {
            TheApp.instance.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
                    operations);
        } catch (Exception e) {
            // Failures are ignored.
        }
        return null;
    }

    @Override
    protected void onResult(Object aBoolean) {
    }
}
