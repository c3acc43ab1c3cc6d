/*
 * Whenever the picker adapter's data changes, sets the search field hint to
 * text_contact_search_hint filled with the adapter's current item count.
 */
package com.cylavo.dialer;

import android.database.DataSetObserver;

class SearchHintObserver extends DataSetObserver {

	SearchHintObserver(PickContactActivity activity) {
		host = activity;
	}

	@Override
	public void onChanged() {
		host.searchBar
				.getEditText()
				.setHint(
						host.getString(R.string.text_contact_search_hint, host.adapter.getCount()));
		super.onChanged();
	}

	final PickContactActivity host;
}
