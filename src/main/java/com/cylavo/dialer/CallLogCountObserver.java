/*
 * Keeps the call-log handle text in step with the adapter: on each data change it writes the
 * adapter's current count into the formatted string, then passes the event on.
 */
package com.cylavo.dialer;

import android.database.DataSetObserver;

class CallLogCountObserver extends DataSetObserver{

	final ViewContactActivity activity;
	
	CallLogCountObserver(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public void onChanged() {
		activity.handleView.setText(activity.getString(R.string.call_log_count,activity.callLogAdapter.getCount()));
		super.onChanged();
	}

}
