package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;

/**
 * Applies the renames in a single batch on the worker. Exceptions are dropped, and onResult is
 * empty, so a failed rename goes unreported.
 */
class RenameGroupsTask extends AsyncJob {
    private final ArrayList<ContentProviderOperation> operations;

    RenameGroupsTask(ArrayList<ContentProviderOperation> operations) {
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
