/*
 * On each query change, shows fast scroll only for an empty query and refreshes the picker with
 * refreshView(true).
 */
package com.cylavo.dialer;

class SearchTextWatcher extends
		com.cylavo.dialer.numbers.ContactsPreferenceListener {

	SearchTextWatcher(PickContactActivity activity) {
		host = activity;
	}

	@Override
	protected void onQueryChanged(String s) {
		host.listView.setFastScrollVisible(s.length() == 0);
		host.refreshView(true);
	}

	final PickContactActivity host;
}
