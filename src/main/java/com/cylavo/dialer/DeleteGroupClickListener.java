/*
 * Context-menu action for deleting a group. It opens a confirmation dialog whose message includes
 * the group's title, and it leaves the actual deletion to DeleteGroupConfirmListener, which acts
 * only on the positive button.
 */
package com.cylavo.dialer;

import android.view.MenuItem;

import com.cylavo.search.QueryResult;
import com.cylavo.dialer.dialog.ConfirmDialogFragment;

class DeleteGroupClickListener implements android.view.MenuItem.OnMenuItemClickListener {

	DeleteGroupClickListener(GroupContextMenuListener listener, QueryResult result)
	{
		owner = listener;
		group = result;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// owner.host.host is the GroupsFragment, reached through the menu listener and then its
		// GroupListPage.
		ConfirmDialogFragment.show(
				owner.host.host.getDialogHost(),
				owner.host.host.getString(R.string.menu_delete_group),
				owner.host.host.getString(R.string.message_delete_group_arg, new Object[] {
					group.group.title
				}),
				owner.host.host.getString(android.R.string.ok),
				owner.host.host.getString(android.R.string.cancel),
				null,
				new DeleteGroupConfirmListener(this, group)
			);
		return true;
	}
	
	final GroupContextMenuListener owner;
	private final QueryResult group;
}
