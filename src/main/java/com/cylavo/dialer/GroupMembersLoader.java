/*
 * Background job that loads a group's members. refresh calls loadContacts, which narrows contacts
 * with the ContactFilter and then sorts them through ContactSearch. onResult passes the list to
 * applyContacts, which stores it on the activity and its adapter. All sort and search settings are
 * fixed in the constructor, so a preference change does not affect a job already built.
 */
package com.cylavo.dialer;

import java.util.ArrayList;
import java.util.Collection;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

class GroupMembersLoader extends AsyncJob {

	final GroupContactsActivity activity;
	
	private final ContactFilter filter;
	private final boolean sortByLastName;
	private final String t9Lang;
	private final int filterSort;
	private final int additionalFields;
	private final boolean strictMode;

	GroupMembersLoader(
			GroupContactsActivity activity,
			ContactFilter filter,
			boolean sortByLastName, 
			String t9Lang, 
			int filterSort,
			int additionalFields,
			boolean strictMode) {
		this.activity = activity;
		this.filter = filter;
		this.sortByLastName = sortByLastName;
		this.t9Lang = t9Lang;
		this.filterSort = filterSort;
		this.additionalFields = additionalFields;
		this.strictMode = strictMode;
	}

	protected ArrayList loadContacts() {

		// Filters first, then lists with an empty search string, so every one is kept and
		// sorted.
		Collection contacts = ContactSearch.getInstance().filterContacts(filter, this);

		return ContactSearch.getInstance().searchByLetter(
				contacts, 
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
		// A null result leaves the previous member list in place.
		if(r != null) {
			activity.members = r;
			// The adapter is given the same list that was just stored as members.
			activity.adapter.setItems(activity.members);
		}		
	}	

	@Override
	protected Object refresh() {
		return loadContacts();
	}	

}
