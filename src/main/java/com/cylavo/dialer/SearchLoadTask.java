/*
 * Job that searches contacts for one query with a fixed set of options and hands the list to the
 * activity's adapter. A query made only of '#' characters, including an empty one, skips the
 * search and yields an empty list. Results for a query that is no longer current are dropped; an
 * empty list becomes either nothing or a short list of Integer codes for the adapter, and only the
 * first result after an edit scrolls the list to the top.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.RelativeLayout;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;

import java.util.ArrayList;
import java.util.Collection;

class SearchLoadTask extends AsyncJob {

    final DialActivity activity;
    /**
     * The query these results belong to; applyResults compares it with the activity's currentQuery
     * before using them.
     */
    private final String query;
    private final ContactFilter filter;
    private final String t9Lang;
    private final int filterSort;
    private final int mergeMode;
    private final int additionalFields;
    private final boolean sortByLastName;
    private final boolean strictMode;

    SearchLoadTask(DialActivity activity, String query,
                          ContactFilter filter,
                          String t9Lang, int filterSort, int mergeMode,
                          int additionalFields, boolean sortByLastName,
                          boolean strictMode) {
        this.activity = activity;
        this.query = query;
        this.filter = filter;
        this.t9Lang = t9Lang;
        this.filterSort = filterSort;
        this.mergeMode = mergeMode;
        this.additionalFields = additionalFields;
        this.sortByLastName = sortByLastName;
        this.strictMode = strictMode;
    }

    protected ArrayList searchContacts() {
        // Counts leading '#' characters: "##" gives 2, equal to its length, so no search runs,
        // while "#12" gives 1 and is searched in full.
        int continuous = 0;
        for (;continuous < query.length() && query.charAt(continuous) == '#';
             continuous ++) {}
        ArrayList temp;
        if (continuous < query.length()) {
            // Contacts are narrowed by the filter first, then matched against the whole query,
            // leading '#' included; mergeMode 1 is passed as true and any other value as false.
            Collection data = ContactSearch.getInstance().filterContacts(filter, this);
            temp = ContactSearch.getInstance().search(
                    data, query, t9Lang, filterSort,
                    mergeMode == 1, additionalFields, sortByLastName, strictMode, this);
        } else {
            temp = new ArrayList();
        }
        return temp;
    }

    @Override
    protected void onResult(Object result) {
        applyResults((ArrayList)result);
    }

    protected void applyResults(ArrayList results) {
        if (results == null)
            return;

        // Skip results for an outdated query
        if (!activity.currentQuery.equals(query))
            return;

        // In portrait with digits typed, the list is anchored below the digit bar.
        if (!activity.landscape && activity.digitField.getText().length() > 0) {
            ((RelativeLayout.LayoutParams)((View) activity.list.getParent()).getLayoutParams()).addRule(RelativeLayout.BELOW,
                    activity.digitBar.getId());
        }
        if (results.isEmpty()) {
            // A query of only '*', or an empty one, clears the list. Otherwise the codes depend on
            // whether anything follows the leading '#': "12" with no matches gives 0, 1 and 2,
            // while "##" gives only 3.
            int star = 0;
            for (;star < query.length() && query.charAt(star) == '*';
                 star ++) {}
            if (star == query.length()) {
                activity.results = new ArrayList();
            } else {
                int anchor = 0;
                for (;anchor < query.length() && query.charAt(anchor) == '#';
                     anchor ++) {}
                ArrayList temp = new ArrayList();
                if (anchor < query.length()) {
                    temp.add(Integer.valueOf(0));
                    temp.add(Integer.valueOf(1));
                    temp.add(Integer.valueOf(2));
                } else {
                    temp.add(Integer.valueOf(3));
                }
                activity.results = temp;
            }
        } else {
            activity.results = results;
        }
        activity.adapter.notifyDataSetChanged();
        // scrollToTopOnResult is consumed here, so only the first result after an edit resets the list
        // position.
        if (activity.scrollToTopOnResult) {
            activity.scrollToTopOnResult = false;
            // Posting defers the jump to the top until after this call returns.
            activity.list.post(new SearchResultRunnable(this));
        }
    }

    /**
     * refresh delegates to searchContacts, and onResult then receives its list.
     */
    @Override
    protected Object refresh() {
        return searchContacts();
    }
}
