/*
 * Background job that inserts a new data row from the given values, then in one batch marks that
 * row super primary and deletes it. Any failure in the insert or the batch is swallowed, and the
 * job always yields null.
 */
package com.cylavo.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cylavo.dialer.TheApp;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;

class InsertPrimaryTask extends AsyncJob {

	final ContactDataItem item;
	private final ContentValues values;

	InsertPrimaryTask(ContactDataItem paramContactDataItem,
			ContentValues paramContentValues) {
		super();
		this.item = paramContactDataItem;
		this.values = paramContentValues;
	}

	protected Void clearPrimary() {
		try {
			Uri uri = TheApp.context.getContentResolver().insert(
					ContactsContract.Data.CONTENT_URI, this.values);
			// insert returns null when the provider adds no row, and the batch is then skipped.
			if (uri != null) {
				ArrayList<ContentProviderOperation> batchOps = new ArrayList<ContentProviderOperation>();
				batchOps.add(ContentProviderOperation
						.newUpdate(uri)
						.withValue(ContactsContract.Data.IS_SUPER_PRIMARY,
								Integer.valueOf(1)).build());
				// The delete follows the update in the same batch, so on success the inserted row
				// is gone again once the batch ends.
				batchOps
						.add(ContentProviderOperation.newDelete(uri).build());
				TheApp.context.getContentResolver().applyBatch(
						ContactsContract.AUTHORITY, batchOps);
			}
		} catch (Exception e) {
		}
		return null;
	}

	protected void onBatchDone(Void v) {
	}

	@Override
	protected void onResult(Object v) {
		onBatchDone((Void) v);
	}

	/**
	 * refresh delegates to clearPrimary, and onResult passes that null on to the empty onBatchDone.
	 */
	@Override
	protected Object refresh() {
		return clearPrimary();
	}

}
