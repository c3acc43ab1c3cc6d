/*
 * Builds the long-press menu for the groups list. The header is the group's title, and rename and
 * delete items are added. Non-system groups get working items, each with its click listener. For
 * system groups both items appear but are disabled.
 */
package com.cylavo.dialer;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylavo.search.QueryResult;

class GroupContextMenuListener implements android.view.View.OnCreateContextMenuListener {

	GroupContextMenuListener(GroupListPage listpage) {
		host = listpage;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The casts assume the menu comes from a ListView adapter row. The position is used to
		// fetch that row's item, and an item that is not a QueryResult gets an empty menu.
		AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		ListView listView = (ListView) v;
		Object o = listView.getItemAtPosition(adapterMenuInfo.position);
		if (o instanceof QueryResult) {
			QueryResult entry = (QueryResult) o;
			menu.setHeaderTitle(entry.group.title);
			if (!entry.group.systemGroup) {
				menu.add(R.string.menu_rename_group).setOnMenuItemClickListener(
						new RenameGroupClickListener(this, entry));
				menu.add(R.string.menu_delete_group).setOnMenuItemClickListener(
						new DeleteGroupClickListener(this, entry));
			} else {
				menu.add(R.string.menu_rename_group).setEnabled(false);
				menu.add(R.string.menu_delete_group).setEnabled(false);
			}
		}
	}

	final GroupListPage host;
}
