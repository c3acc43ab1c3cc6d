package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;

/**
 * Sends every membership insert in one applyBatch call on the worker. Errors are swallowed and
 * onResult ignores the outcome completely.
 */
class AddMembershipsTask extends AsyncJob {
    private final ArrayList<ContentProviderOperation> operations;

    AddMembershipsTask(ArrayList<ContentProviderOperation> operations) {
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
