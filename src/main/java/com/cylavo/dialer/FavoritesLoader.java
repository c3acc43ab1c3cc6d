/*
 * Background job that builds the favorites list. refresh calls loadContacts, which narrows
 * contacts with the ContactFilter and then sorts them through ContactSearch. onResult passes the
 * list to applyContacts, which stores it on the fragment and in the page's adapter. All sort and
 * search settings are fixed in the constructor, so a preference change does not affect a job that
 * is already built.
 */
package com.cylavo.dialer;

import java.util.ArrayList;
import java.util.Collection;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

class FavoritesLoader extends AsyncJob {

	final FavoritesFragment host;
	
	private final ContactFilter filter;
	private final boolean sortByLastName;
	private final String t9Lang;
	private final int filterSort;
	private final int additionalFields;
	private final boolean strictMode;

	FavoritesLoader(
			FavoritesFragment host,
			ContactFilter filter,
			boolean sortByLastName, 
			String t9Lang, 
			int filterSort,
			int additionalFields,
			boolean strictMode) {
		this.host = host;
		this.filter = filter;
		this.sortByLastName = sortByLastName;
		this.t9Lang = t9Lang;
		this.filterSort = filterSort;
		this.additionalFields = additionalFields;
		this.strictMode = strictMode;
	}

	protected ArrayList loadContacts() {
		
		// The filter narrows the contacts first. They are then listed with an empty search
		// string, so every one is kept and sorted.
		Collection favorites = ContactSearch.getInstance().filterContacts(filter, this);
		return ContactSearch.getInstance().searchByLetter(
				favorites, 
				"", 
				sortByLastName, 
				t9Lang, 
				filterSort, 
				additionalFields, 
				strictMode, 
				this);
	}

	@Override
	protected void onResult(Object obj) {
		applyContacts((ArrayList)obj);
	}

	protected void applyContacts(ArrayList r) {
		// A null result leaves the previous list in place.
		if(r != null) {
			// Stored even when no page exists, so a page created later starts from it.
			host.selectedEntries = r;
			// pageHolder is null while the fragment has no view.
			if(host.pageHolder != null) {
				host.pageHolder.adapter.setItems(r);
			}
		}		
	}	
	
	@Override
	protected Object refresh() {
		return loadContacts();
	}	

}
