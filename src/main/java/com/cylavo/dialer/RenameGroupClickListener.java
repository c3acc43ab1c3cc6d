/*
 * Context-menu action that opens the rename dialog for a group, passing the group's current title
 * and its ids. The dialog host is reached through the menu listener, then its page, then the
 * fragment.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.QueryResult;
import com.cylavo.dialer.dialog2.RenameGroupDialog;

class RenameGroupClickListener implements android.view.MenuItem.OnMenuItemClickListener {

	RenameGroupClickListener(GroupContextMenuListener listener, QueryResult result)
	{
		owner = listener;
		group = result;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		RenameGroupDialog.createRenameGroupDialog(owner.host.host.getDialogHost(), group.group.title, group.group.ids);
		return true;
	}
	
	final GroupContextMenuListener owner;
	private final QueryResult group;
}
