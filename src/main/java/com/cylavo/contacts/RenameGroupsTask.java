package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.provider.ContactsContract;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;

/**
 * Applies the renames in a single batch on the worker. Exceptions are dropped, and onFinished is
 * empty, so a failed rename goes unreported.
 */
class RenameGroupsTask extends AsyncJob<ContentProviderResult[], Void> {
    private final ArrayList<ContentProviderOperation> operations;

    RenameGroupsTask(ArrayList<ContentProviderOperation> operations) {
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
