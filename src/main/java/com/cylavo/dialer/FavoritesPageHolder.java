/*
 * Builds and owns the favorites page view. Its adapter is seeded with host.selectedEntries, so a
 * recreated view shows the last loaded list at once. The list's existing swipe callback is wrapped
 * in FavoritesSwipeListener. The ThemedPageHost callbacks for back, hide and add each end the
 * fragment's remove mode.
 */
package com.cylavo.dialer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.ContactsListAdapter;
import com.cylavo.dialer.ui.SeekListView;
import com.cylavo.dialer.ui.SwipeCallback;
import com.cylavo.dialer.ui.ThemedPageHost;

class FavoritesPageHolder implements ThemedPageHost {

	ContactsListAdapter adapter;

	View view;

	SeekListView list;
	final FavoritesFragment host;
	
	FavoritesPageHolder(FavoritesFragment host, LayoutInflater inflater, ViewGroup group, Bundle icicle) {
		this.host = host;
		host.getActivity();
		view = inflater.inflate(R.layout.favorites, group, false);
		list = (SeekListView)view.findViewById(R.id.fav_list);
		adapter = new ContactsListAdapter(false);
		adapter.setItems(host.selectedEntries);
		list.getListView().setAdapter(adapter);
		list.getListView().setOnItemClickListener(adapter.itemClickListener);
		list.getListView().setOnCreateContextMenuListener(adapter.contextMenuListener);
		// The current callback is kept as the delegate, so its swipe behaviour still runs inside
		// the wrapper.
		SwipeCallback swipeListener = list.getListView().getOnSwipeListener();
		list.getListView().setOnSwipeListener(new FavoritesSwipeListener(this, swipeListener));

		list.updateLetters(AppPrefs.getInstance().getT9Lang());
	}

	@Override
	public boolean onBackPressed() {
		boolean handled = false;
		// Back is consumed only while check mode is on; otherwise false lets the caller handle it.
		if(adapter.isCheckMode()) {
			host.stopRemoveMode();
			handled = true;
		}
		return handled;

	}

	@Override
	public void onThemeChanged() {
		list.applyTheme();
	}

	@Override
	public void onSettingsChanged() {
		// Refreshes the adapter's cache, redraws the visible rows, and rebuilds the letter index
		// for the current T9 language.
		adapter.refreshCache();
		list.getListView().invalidateViews();
		list.updateLetters(AppPrefs.getInstance().getT9Lang());
	}
	
	@Override
	public void onHide() {
		host.stopRemoveMode();
	}
	
	@Override
	public void onAddRequested() {
		host.stopRemoveMode();
		
		// The picker is asked for multiple selection and started with request code 1. If starting
		// it throws, the exception is dropped and nothing opens.
		try {
			Intent i = new Intent(host.getActivity(), PickContactActivity.class);
			i.putExtra(PickContactActivity.EXTRA_MULTIPLE, true);
			i.putExtra(PickContactActivity.EXTRA_TITLE, host.getString(R.string.menu_add_to_favorites));
			host.startActivityForResult(i, 1);
		} catch (Exception ex) {
			
			
		}
	}

	@Override
	public void onReset() {
		
	}

}
