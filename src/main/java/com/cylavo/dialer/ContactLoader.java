package com.cylavo.dialer;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filters and searches contacts as a background job, then hands the resulting page of contacts to
 * the fragment.
 */
class ContactLoader extends AsyncJob {
    final ContactsFragment owner;
    
    private final String query;
    private final ContactFilter filter;
    private final boolean includeAll;
    private final String sortOrder;
    private final int offset;
    private final int limit;
    private final boolean withPhotos;

    ContactLoader(ContactsFragment owner, String query, 
            ContactFilter filter, boolean includeAll, 
            String sortOrder, int offset, int limit, boolean withPhotos) {
        this.owner = owner;
        this.query = query;
        this.filter = filter;
        this.includeAll = includeAll;
        this.sortOrder = sortOrder;
        this.offset = offset;
        this.limit = limit;
        this.withPhotos = withPhotos;
    }
    
    /**
     * Filtering runs first. The search then narrows that set by query and slices it by offset and
     * limit. Both calls receive this job.
     */
    protected ArrayList invalidate() {
        Collection result = ContactSearch.getInstance().filterContacts(filter, this);
        return ContactSearch.getInstance().searchByLetter(result, query, includeAll, sortOrder, offset, limit, withPhotos, this);
    }
    
    @Override
    protected void onResult(Object result) {
        applyContacts((ArrayList)result);
    }
    
    protected void applyContacts(final ArrayList result) {
        // A null result keeps the previous items. The list is stored even while no panel exists to
        // show it.
        if (result != null) {
            owner.selectedItems = result;
            if (owner.panel != null)
                owner.panel.adapter.setItems(result);
        }
    }
    
    @Override
    protected Object refresh() {
        return invalidate();
    }
}
