package com.cylavo.dialer;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Searches the filtered contacts for keyword and returns one page, from pageStart with up to
 * pageSize rows.
 */
class ContactSearchTask extends AsyncJob {

	private final ContactFilter query;
	private final String keyword;
	private final boolean exactMatch;
	private final String filterTag;
	private final int pageStart;
	private final int pageSize;
	private final boolean includeHidden;
	final PickContactActivity host;

	ContactSearchTask(PickContactActivity activity,
			ContactFilter query, String keyword, boolean favoriteOnly,
			String groupId, int pageStart, int pageSize,
			boolean includeDeleted) {
		host = activity;
		this.query = query;
		this.keyword = keyword;
		// Fields are stored under their own names: favoriteOnly into exactMatch, groupId into
		// filterTag, includeDeleted into includeHidden.
		this.exactMatch = favoriteOnly;
		this.filterTag = groupId;
		this.pageStart = pageStart;
		this.pageSize = pageSize;
		this.includeHidden = includeDeleted;
	}

	protected ArrayList invalidate() {
		final Collection contacts = ContactSearch.getInstance()
				.filterContacts(query, this);
		final ArrayList list = ContactSearch.getInstance()
				.searchByLetter(contacts, keyword, exactMatch,
						filterTag, pageStart, pageSize, includeHidden,
						this);
		return list;
	}

	@Override
	protected void onResult(Object result) {
		applyResults((ArrayList) result);
	}

	/**
	 * Results are dropped if they are null or if the search text has changed since this task was
	 * created. For example, a late result for "ab" is discarded once "abc" is typed.
	 */
	protected void applyResults(ArrayList result) {

		if (result != null
				&& host.searchBar.getEditText().getText().toString().equals(keyword)) {
			host.results = result;
			host.adapter.setItems(host.results);
		}
	}

	@Override
	protected Object refresh() {
		return invalidate();
	}
}
