/*
 * Button handler for the delete-group confirmation. On BUTTON_POSITIVE it passes every id in the
 * group's ids to GroupEntry.deleteGroups, and any other button does nothing.
 */
package com.cylavo.dialer;

import android.content.DialogInterface;

import com.cylavo.search.QueryResult;
import com.cylavo.contacts.GroupEntry;

class DeleteGroupConfirmListener implements android.content.DialogInterface.OnClickListener {

	DeleteGroupConfirmListener(DeleteGroupClickListener listener, QueryResult result)
	{
		owner = listener;
		group = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == android.content.DialogInterface.BUTTON_POSITIVE)
			GroupEntry.deleteGroups(group.group.ids);
	}
	
	final DeleteGroupClickListener owner;
	private final QueryResult group;
}
