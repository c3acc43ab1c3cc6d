/*
 * On each query change, fast scroll is shown only for an empty query and the contacts list jumps
 * to the top, both only when a panel exists. The fragment is then refreshed with
 * refreshView(true).
 */
package com.cylavo.dialer;

class GroupSearchTextWatcher extends
		com.cylavo.dialer.numbers.ContactsPreferenceListener {

	GroupSearchTextWatcher(ContactsFragment contactsFragment) {
		host = contactsFragment;
	}

	@Override
	protected void onQueryChanged(String s) {
		if (host.panel != null) {
			host.panel.listView.setFastScrollVisible(s.length() == 0);
			host.panel.listView.selectPosition(0);
		}
		host.refreshView(true);
	}

	final ContactsFragment host;
}
