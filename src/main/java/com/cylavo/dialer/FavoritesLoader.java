package com.cylavo.dialer;

import java.util.ArrayList;
import java.util.Collection;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

/**
 * Background job that loads the favorites list and passes it to the fragment.
 */
class FavoritesLoader extends AsyncJob {

	final FavoritesFragment host;
	
	private final ContactFilter filter;
	private final boolean includeAll;
	private final String letter;
	private final int sortOrder;
	private final int limit;
	private final boolean withPhotos;

	FavoritesLoader(
			FavoritesFragment host,
			ContactFilter filter,
			boolean includeAll, 
			String letter, 
			int sortOrder,
			int limit,
			boolean withPhotos) {
		this.host = host;
		this.filter = filter;
		this.includeAll = includeAll;
		this.letter = letter;
		this.sortOrder = sortOrder;
		this.limit = limit;
		this.withPhotos = withPhotos;
	}

	protected ArrayList loadContacts() {
		
		// The filter narrows the contacts first. They are then sorted and limited with an empty
		// search string, so only the letter, sort and limit apply.
		Collection favorites = ContactSearch.getInstance().filterContacts(filter, this);
		return ContactSearch.getInstance().searchByLetter(
				favorites, 
				"", 
				includeAll, 
				letter, 
				sortOrder, 
				limit, 
				withPhotos, 
				this);
	}

	@Override
	protected void onResult(Object obj) {
		applyContacts((ArrayList)obj);
	}

	protected void applyContacts(ArrayList r) {
		// A null result leaves the previous list in place.
		if(r != null) {
			host.selectedEntries = r;
			// The list is kept on the fragment even without a view, so a later view can show it at
			// once.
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
