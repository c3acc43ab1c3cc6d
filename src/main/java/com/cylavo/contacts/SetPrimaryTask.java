/*
 * Background job that updates the single data row named by item.dataId with the given values.
 * Failures are swallowed and the job yields null, so callers get no signal of success.
 */
package com.cylavo.contacts;

import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.ContactsContract;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

class SetPrimaryTask extends AsyncJob
{

    final ContactDataItem item;
    private final ContentValues values;

    SetPrimaryTask(ContactDataItem contactdataitem, ContentValues contentvalues)
    {
        super();
        item = contactdataitem;
        values = contentvalues;
    }

	protected Void updateRow() {
		try {
			// The row URI is Data.CONTENT_URI with dataId appended, so that one row is targeted
			// with no selection.
			TheApp.context.getContentResolver().update(
					ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI,
							item.dataId), values, null, null);
		} catch (Exception e) {
		}
		return null;
	}

    protected void onBatchDone(Void void1)
    {
    }

    @Override
    protected void onResult(Object obj)
    {
        onBatchDone((Void)obj);
    }

    /**
     * refresh delegates to updateRow, and onResult passes that null on to the empty onBatchDone.
     */
    @Override
    protected Object refresh()
    {
        return updateRow();
    }
}
