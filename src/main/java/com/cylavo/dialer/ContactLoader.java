/*
 * Background job that loads contacts for a ContactsFragment. refresh runs loadContacts, which
 * filters first and then searches and sorts. onResult stores the list on the owner and, if the
 * owner has a panel, gives the list to the panel's adapter. Every search setting is stored in a
 * final field when the job is built, so a later query or setting needs a new job.
 */
package com.cylavo.dialer;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

import java.util.ArrayList;
import java.util.Collection;

class ContactLoader extends AsyncJob {
    final ContactsFragment owner;
    
    private final String query;
    private final ContactFilter filter;
    private final boolean sortByLastName;
    private final String t9Lang;
    private final int filterSort;
    private final int additionalFields;
    private final boolean strictMode;

    ContactLoader(ContactsFragment owner, String query, 
            ContactFilter filter, boolean sortByLastName, 
            String t9Lang, int filterSort, int additionalFields, boolean strictMode) {
        this.owner = owner;
        this.query = query;
        this.filter = filter;
        this.sortByLastName = sortByLastName;
        this.t9Lang = t9Lang;
        this.filterSort = filterSort;
        this.additionalFields = additionalFields;
        this.strictMode = strictMode;
    }
    
    /**
     * Filtering runs first. The search then narrows that set by query and sorts it. Both calls
     * receive this job.
     */
    protected ArrayList loadContacts() {
        Collection result = ContactSearch.getInstance().filterContacts(filter, this);
        return ContactSearch.getInstance().searchByLetter(result, query, sortByLastName, t9Lang, filterSort, additionalFields, strictMode, this);
    }
    
    @Override
    protected void onResult(Object result) {
        applyContacts((ArrayList)result);
    }
    
    /**
     * A null result is ignored and the owner keeps its previous items. loadedItems is updated even
     * when the owner has no panel, so the owner still holds the newest list.
     */
    protected void applyContacts(final ArrayList result) {
        if (result != null) {
            owner.loadedItems = result;
            if (owner.panel != null)
                owner.panel.adapter.setItems(result);
        }
    }
    
    /**
     * Returns the filtered and sorted list from loadContacts as this job's result.
     */
    @Override
    protected Object refresh() {
        return loadContacts();
    }
}
