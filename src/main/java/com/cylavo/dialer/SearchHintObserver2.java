/*
 * Rewrites the search field's hint after each change to the contact adapter's data, formatting the
 * string resource with the adapter's item count at that moment.
 */
package com.cylavo.dialer;

import android.content.Context;
import android.database.DataSetObserver;

class SearchHintObserver2 extends DataSetObserver {

    private final Context context;
    final ContactListPane pane;

    SearchHintObserver2(ContactListPane pane, Context context) {
        this.pane= pane;
        this.context = context;
    }

    @Override
    public void onChanged() {
        pane.searchBox.getEditText().setHint(context.getString(R.string.text_contact_search_hint, pane.adapter.getCount()));
        super.onChanged();
    }
}
