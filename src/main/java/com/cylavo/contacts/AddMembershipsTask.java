package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.provider.ContactsContract;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;

/**
 * Sends every membership insert in one applyBatch call on the worker. Errors are swallowed and
 * onFinished ignores the outcome completely.
 */
class AddMembershipsTask extends AsyncJob<ContentProviderResult[], Void> {
    private final ArrayList<ContentProviderOperation> operations;

    AddMembershipsTask(ArrayList<ContentProviderOperation> operations) {
        this.operations = operations;
    }

    @Override
    protected Void invalidate() {
        try {
            TheApp.instance.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
                    operations);
        } catch (Exception e) {
            // Failures are ignored.
        }
        return null;
    }

    @Override
    protected void onFinished(Void aBoolean) {
    }
}
