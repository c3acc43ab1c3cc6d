/*
 * Handles the up and down arrows of GroupsListAdapter rows in edit mode by swapping the row's
 * group with its neighbour in the adapter's list and redrawing.
 */
package com.cylavo.dialer.ui;

import android.view.View;

import com.cylavo.dialer.R;
import com.cylavo.search.QueryResult;

class GroupMoveClickListener implements View.OnClickListener {
	final GroupsListAdapter adapter;
	
	GroupMoveClickListener(GroupsListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the row position set in getView; e.g. up on index 2 puts item 2 at index 1,
		// and the old item 1, returned by set, goes to index 2.
		Integer index = (Integer)v.getTag();
		if (v.getId() == R.id.up) {
			if (index > 0) {
				QueryResult previous = (QueryResult)adapter.items.set(index - 1, 
					(QueryResult)adapter.items.get(index));
				adapter.items.set(index, previous);
				adapter.notifyDataSetChanged();
			}
		} else if (v.getId() == R.id.down) {
			if (index < adapter.items.size() - 1) {
				QueryResult previous = (QueryResult)adapter.items.set(index + 1, 
					(QueryResult)adapter.items.get(index));
				adapter.items.set(index, previous);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
