package com.cylavo.dialer;

import java.util.ArrayList;
import java.util.Collection;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

/**
 * Background job that loads the members of the shown group and passes them to the activity.
 */
class GroupMembersLoader extends AsyncJob {

	final GroupContactsActivity activity;
	
	private final ContactFilter filter;
	private final boolean includeAll;
	private final String letter;
	private final int sortOrder;
	private final int limit;
	private final boolean withPhotos;

	GroupMembersLoader(
			GroupContactsActivity activity,
			ContactFilter filter,
			boolean includeAll, 
			String letter, 
			int sortOrder,
			int limit,
			boolean withPhotos) {
		this.activity = activity;
		this.filter = filter;
		this.includeAll = includeAll;
		this.letter = letter;
		this.sortOrder = sortOrder;
		this.limit = limit;
		this.withPhotos = withPhotos;
	}

	protected ArrayList loadContacts() {

		// Filters first, then sorts and limits with an empty search string, so only the letter,
		// sort and limit apply.
		Collection contacts = ContactSearch.getInstance().filterContacts(filter, this);

		return ContactSearch.getInstance().searchByLetter(
				contacts, 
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
		// A null result keeps the current members.
		if(r != null) {
			// Unlike favorites, the adapter is used here without a null check.
			activity.members = r;
			activity.adapter.setItems(activity.members);
		}		
	}	

	@Override
	protected Object refresh() {
		return loadContacts();
	}	

}
