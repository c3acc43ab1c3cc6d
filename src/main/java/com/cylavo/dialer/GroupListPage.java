/*
 * The groups page shown by GroupsFragment. It inflates the groups layout, binds a
 * GroupsListAdapter to the fragment's groups list, and sets the tap and long-press handlers. As a
 * ThemedPageHost it restyles the list when the theme changes and refreshes the adapter when
 * settings change. It ends the fragment's rearrange mode on back, on hide, and before opening the
 * new-group dialog.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cylavo.dialer.dialog2.NewGroupDialog;
import com.cylavo.dialer.ui.GroupsListAdapter;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.dialer.ui.ThemedPageHost;

class GroupListPage implements ThemedPageHost {

	GroupListPage(GroupsFragment fragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		host = fragment;
		Activity activity = fragment.getActivity();
		view = inflater.inflate(R.layout.groups, container, false);
		listView = (ListView) view.findViewById(R.id.group_list);
		// The adapter wraps fragment.groups itself, so loaders that refill that list in place
		// become visible after notifyDataSetChanged.
		adapter = new GroupsListAdapter(activity, fragment.groups);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupItemClickListener2(this,
				activity));
		listView.setOnCreateContextMenuListener(new GroupContextMenuListener(
				this));
	}

	@Override
	public boolean onBackPressed() {
		// Back is consumed only while the adapter is in edit mode. Returning false lets the
		// default back handling run.
		if (adapter.isEditMode()) {
			host.stopRearrangeMode();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onThemeChanged() {
		Theme t = ThemeManager.getInstance().getCurrentTheme();
		t.applyBackground(listView, "list_bg");
		listView.setDivider(t.getDrawable2("list_divider"));
		// Themes newer than version 2 read list_divider_height2: version 3 uses it, while version
		// 2 or lower reads list_divider_height.
		if (t.getVersion() > 2) {
			listView.setDividerHeight(t.getDimensionSize("list_divider_height2"));
		} else {
			listView.setDividerHeight(t.getDimensionSize("list_divider_height"));
		}
		listView.setCacheColorHint(t.getColorOrDefault(
				"list_cache_color_hint", 0));
		listView.setSelector(t.getDrawable2("list_selector"));
		adapter.refreshCache();
	}

	@Override
	public void onSettingsChanged() {
		adapter.refreshCache();
		// invalidateViews redraws the rows already on screen so they pick up the refreshed cache.
		listView.invalidateViews();
	}

	@Override
	public void onReset() {

	}

	@Override
	public void onHide() {
		host.stopRearrangeMode();
	}

	/**
	 * On the add menu item, rearrange mode is ended and the new-group dialog is opened.
	 */
	@Override
	public void onAddRequested() {
		host.stopRearrangeMode();
		NewGroupDialog.createNewGroupDialog(host.getDialogHost());
	}

	View view;
	ListView listView;
	GroupsListAdapter adapter;
	final GroupsFragment host;
}
