/*
 * Runs a prebuilt batch of contacts-provider operations, as queued by GroupEntry.deleteGroups, in
 * one applyBatch call under ContactsContract.AUTHORITY; any exception is swallowed and refresh
 * returns null, so onResult has nothing to act on.
 */
package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;

class DeleteGroupsTask extends AsyncJob {
    private final ArrayList<ContentProviderOperation> operations;

    DeleteGroupsTask(ArrayList<ContentProviderOperation> operations) {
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
