package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;

/**
 * Applies the inserts in one applyBatch call on the worker. Any exception is discarded, and
 * onResult does nothing, so callers never see a result.
 */
class CreateGroupsTask extends AsyncJob {
    private final ArrayList<ContentProviderOperation> operations;

    CreateGroupsTask(ArrayList<ContentProviderOperation> operations) {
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
