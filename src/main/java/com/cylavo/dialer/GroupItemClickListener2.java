/*
 * Opens a group's contact list. A tap on a QueryResult row starts GroupContactsActivity with an
 * intent built from the group's key, using the context given at construction. Taps on other item
 * types are ignored.
 */
package com.cylavo.dialer;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cylavo.search.QueryResult;

class GroupItemClickListener2 implements AdapterView.OnItemClickListener {

	GroupItemClickListener2(GroupListPage listpage, Context context) {
		owner = listpage;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (o instanceof QueryResult) {
			QueryResult group = (QueryResult) o;
			context.startActivity(GroupContactsActivity.createIntent(context,
					group.group.key));
		}
	}
	
	final GroupListPage owner;
	private final Context context;
}
