/*
 * Runs a contact search for the picker through AsyncJob. refresh filters the contacts with the
 * ContactFilter and then ranks the matches against the query using the given sort, language and
 * strictness options. onResult hands the list to the activity, which stores it in results and
 * passes it to its adapter. A result is applied only while the search bar still shows the same
 * query text, so an older, slower search cannot overwrite the list for a newer one.
 */
package com.cylavo.dialer;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Searches the filtered contacts for query and returns one page, from filterSort with up to
 * additionalFields rows.
 */
class ContactSearchTask extends AsyncJob {

	private final ContactFilter filter;
	private final String query;
	private final boolean sortByLastName;
	private final String t9Lang;
	private final int filterSort;
	private final int additionalFields;
	private final boolean strictMode;
	final PickContactActivity host;

	ContactSearchTask(PickContactActivity activity,
			ContactFilter filter, String query, boolean sortByLastName,
			String t9Lang, int filterSort, int additionalFields,
			boolean strictMode) {
		host = activity;
		this.filter = filter;
		this.query = query;
		this.sortByLastName = sortByLastName;
		this.t9Lang = t9Lang;
		this.filterSort = filterSort;
		this.additionalFields = additionalFields;
		this.strictMode = strictMode;
	}

	/**
	 * Two steps run in order: filterContacts narrows the contacts by filter, and then
	 * searchByLetter ranks that subset against query. This job is passed as the last argument to
	 * both calls.
	 */
	protected ArrayList searchContacts() {
		final Collection contacts = ContactSearch.getInstance()
				.filterContacts(filter, this);
		final ArrayList list = ContactSearch.getInstance()
				.searchByLetter(contacts, query, sortByLastName,
						t9Lang, filterSort, additionalFields, strictMode,
						this);
		return list;
	}

	@Override
	protected void onResult(Object result) {
		applyResults((ArrayList) result);
	}

	protected void applyResults(ArrayList result) {

		// Stale results are dropped. If the user typed "ab" and then "abc", the list from the "ab"
		// task no longer matches the bar text and is discarded. A null result is also ignored.
		if (result != null
				&& host.searchBar.getEditText().getText().toString().equals(query)) {
			host.results = result;
			host.adapter.setItems(host.results);
		}
	}

	@Override
	protected Object refresh() {
		return searchContacts();
	}
}
