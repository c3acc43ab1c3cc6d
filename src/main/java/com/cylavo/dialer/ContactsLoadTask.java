/*
 * Loads the group list for the groups fragment through AsyncJob. Contacts that match the filter
 * are grouped by groupContacts, which also receives the excluded set, and the groups are then
 * ordered with the saved sort map. On completion the fragment's groups list is refilled, and the
 * panel's adapter, when a panel exists, is told to redraw.
 */
package com.cylavo.dialer;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ContactsLoadTask extends AsyncJob {

	private final ContactFilter query;
	private final java.util.Set excluded;
	private final Map sortOrder;
	final GroupsFragment host;

	ContactsLoadTask(GroupsFragment host, ContactFilter query,
			Set exclude,
			Map sortOrder) {
		this.host = host;
		this.query = query;
		this.excluded = exclude;
		this.sortOrder = sortOrder;
	}

	protected List loadGroups() {
		final Collection contacts = ContactSearch.getInstance()
				.filterContacts(query, this);
		final List list = ContactSearch.getInstance().groupContacts(
				contacts, excluded, this);
		ContactSearch.getInstance().sortResultsByMap(list, sortOrder);
		return list;
	}

	@Override
	protected void onResult(Object result) {
		applyEntries((List) result);
	}

	protected void applyEntries(List result) {

		if (result != null) {
			// The list object is cleared and refilled rather than replaced, because GroupListPage
			// builds its adapter on this same fragment.groups list.
			host.groups.clear();
			host.groups.addAll(result);
			// The panel can be null here. The data is still updated, so a page built later starts
			// from the new list.
			if (host.panel != null) {
				host.panel.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected Object refresh() {
		return loadGroups();
	}
}
