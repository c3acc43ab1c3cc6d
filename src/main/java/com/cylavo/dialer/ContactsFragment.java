/*
 * Shows the contacts page and rebuilds its list in the background. refreshView cancels the
 * previous job, builds a ContactFilter from AppPrefs and the current search text, and starts a
 * ContactLoader on AsyncJob.WORKER_T9. One observer is registered with five caches in onStart and
 * removed from the same five in onStop, and onResume lifts any suspension on it. startRemoveMode
 * and stopRemoveMode switch the list between normal taps and a check mode that works through the
 * host activity's action buttons. onOptionsItemSelected and onPause both leave remove mode first.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cylavo.contacts.CacheObserver;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.RawContactCache;
import com.cylavo.contacts.StatusCache;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.ContactsPreferenceListener;
import com.cylavo.dialer.ui.ActionButtonHost;
import com.cylavo.dialer.ui.BaseDialerFragment;
import com.cylavo.dialer.ui.ContactsListAdapter;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.dialer.ui.ThemedPageHost;
import com.cylavo.search.AccountKey;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;

import java.util.ArrayList;
import java.util.Set;

public class ContactsFragment extends BaseDialerFragment {

	/**
	 * Null before onCreateView and after onDestroyView, which is why nearly every method tests it
	 * before use.
	 */
	ContactListPane panel;
	/**
	 * The most recent load job, kept so the next refreshView can cancel it before starting
	 * another.
	 */
	AsyncJob loader;
	/**
	 * Registered with the caches only between onStart and onStop.
	 */
	CacheObserver observer = new ContentUriObserver(this);
	ContactsPreferenceListener searchTextWatcher = new GroupSearchTextWatcher(this);
	ArrayList loadedItems = new ArrayList();	
	
	/**
	 * Set in onDestroyView from the search box state, just before the panel is dropped.
	 */
	boolean searchWasVisible = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle icicle) {
		panel = new ContactListPane(this, inflater, group, icicle);
		return panel.view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(panel != null) {
			// Saved under "search_visible"; skipped when there is no view to read it from.
			outState.putBoolean("search_visible", panel.searchBox.isBoxVisible());
		}
		
		super.onSaveInstanceState(outState);

	}

	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		// The add item is hidden only in portrait with a theme version above 3; for example,
		// version 4 in portrait hides it, while version 3, or any version in landscape, shows it.
		if(!getResources().getBoolean(R.bool.is_landscape) && ThemeManager.getInstance().getCurrentTheme().getVersion() > 3) {
			menu.findItem(R.id.add).setVisible(false);
		} else {
			menu.findItem(R.id.add).setVisible(true);
		}

		// Delete is disabled while check mode is already on, or when there is no panel, so it
		// cannot start remove mode a second time.
		menu.findItem(R.id.delete).setEnabled(panel != null && !panel.adapter.isCheckMode()); 

		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.contacts, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDialogDismissed(BaseDialogFragment df) {
		
	}
	
	@Override
	public void onDialogResult(BaseDialogFragment df, int result) {
		
	}
	
	@Override
	protected void refreshView(boolean fromFront) {

		// A refresh with fromFront true calls cancel() on the old job; any other refresh calls
		// only cancelQueued().
		if(loader != null) {
			if(fromFront) {
				loader.cancel();
			} else {
				loader.cancelQueued();
			}
		}
		
		// With no panel the search text is empty, so the full set of display preferences is
		// applied.
		String searchText = panel == null ? "" : panel.searchBox.getEditText().getText().toString();

		ContactFilter filter = new ContactFilter();
		// check if the user wants to ignore options
		if(searchText.length() == 0 || !AppPrefs.getInstance().isIgnoreDisplayOptions()) {
			// removeAll returns true only if something was excluded, so accountNames is set only
			// then. For example, accounts {A, B} with B excluded give accountNames {A}; with
			// nothing excluded the field stays unset.
			Set allAccounts = AccountKey.getContactAccounts();
			boolean hidden = allAccounts.removeAll(AppPrefs.getInstance().getExcludeAccounts());
			if(hidden) filter.accountNames = allAccounts;
			
			// Set to true when only contacts with a number are wanted, otherwise null, never
			// false.
			filter.hasPhone = AppPrefs.getInstance().isOnlyWithNumber() ? true : null;

			// Works like the account step: includedGroups is set only when at least one group key
			// was actually excluded.
			Set allGroups = GroupCache.getInstance().getGroupKeys();
			hidden = allGroups.removeAll(AppPrefs.getInstance().getExcludeGroups());
			if(hidden) filter.includedGroups = allGroups;
			
			filter.hiddenGroups = AppPrefs.getInstance().getHiddenGroups();
		}

        // Every preference is read here on the calling thread and passed into the job by value.
        boolean byLastName = AppPrefs.getInstance().isSortByLastName();
        String t9Lang = AppPrefs.getInstance().getT9Lang();
        int sort = AppPrefs.getInstance().getFilterSortOption();
        int limit = AppPrefs.getInstance().getAdditionalFields();
        boolean strict = AppPrefs.getInstance().isStrictMode();
		loader = new ContactLoader(this, searchText, filter, byLastName, t9Lang, sort, limit, strict);
		loader.start(AsyncJob.WORKER_T9);

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// Every menu choice ends remove mode first, so choosing delete always starts a fresh check
		// mode.
		stopRemoveMode();

		if(item.getItemId() == R.id.delete) {
			startRemoveMode();
		} else if(item.getItemId() == R.id.add) {
			if(panel != null) {
				panel.onAddRequested();
			}
		} else if (item.getItemId() == R.id.display_options) {
			startActivity(new Intent(getActivity(), PrefActivity.class).putExtra("screen", 6));
		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onDestroyView() {
		if(panel != null) {
			// Read before panel is cleared, because the box is no longer reachable afterwards.
			searchWasVisible = panel.searchBox.isBoxVisible();
		}

		panel = null;
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		// The same observer object goes to each source, and onStop removes it from exactly these
		// five.
		ContactRepository.getInstance().addListener(observer);
		ContactDataLoader.getInstance().addListener(observer);
		GroupCache.getInstance().addListener(observer);
		StatusCache.getInstance().addListener(observer);
		RawContactCache.getInstance().addListener(observer);
		super.onStart();
	}

	@Override
	public void onDialogCancelled(BaseDialogFragment df) {
		
	}

	@Override
	public void onStop() {
		ContactRepository.getInstance().removeListener(observer);
		ContactDataLoader.getInstance().removeListener(observer);
		GroupCache.getInstance().removeListener(observer);
		StatusCache.getInstance().removeListener(observer);
		RawContactCache.getInstance().removeListener(observer);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		observer.setSuspended(false);
	}

	@Override
	public void onPause() {
		if(panel != null) {
			// Hides the keyboard and leaves check mode, so the page is never left mid-selection
			// when paused.
			panel.hideKeyboard();
		}
		stopRemoveMode();
		super.onPause();
	}

	public void clearSearch() {
		if(panel != null) {
			// Setting the text to null empties the search box.
			panel.searchBox.getEditText().setText(null);
		}
	}

	@Override
	protected ThemedPageHost getActivePage() {
		return panel;
	}	

	/**
	 * The FragmentManager the listeners show their dialogs with.
	 */
	FragmentManager getDialogHost() {
		return getFragmentManager();
	}

	/**
	 * Does nothing unless the activity implements ActionButtonHost and a panel exists. The
	 * selection listener is set before check mode is turned on, and the action buttons are wired
	 * to this fragment and adapter.
	 */
	void startRemoveMode() {
		Activity activity = getActivity();
		if(activity instanceof ActionButtonHost && panel != null) {
			ActionButtonHost ab = (ActionButtonHost)activity;
			ab.setActionsEnabled(true);
			ContactsListAdapter adapter = panel.adapter;
			adapter.setListener(new DeleteButtonUpdater(this, adapter, ab));
			adapter.setCheckMode(true);
			ab.getSecondaryButton().setText(android.R.string.cancel);
			ab.getPrimaryButton().setOnClickListener(new DeleteBatchClickListener(this, adapter));
			ab.getSecondaryButton().setOnClickListener(new ActionClickListener(this));
			// While checking, row taps go to the check-mode listener and the context menu is
			// removed; stopRemoveMode puts both back.
			panel.listView.getListView().setOnItemClickListener(new CheckableItemClickListener(this));
			panel.listView.getListView().setOnCreateContextMenuListener(null);
		}

	}
	
	/**
	 * Has the same guard as startRemoveMode, and only restores state, so calling it when remove
	 * mode is already off is harmless.
	 */
	void stopRemoveMode() {
		Activity activity = getActivity();
		if(activity instanceof ActionButtonHost && panel != null) {
			((ActionButtonHost)activity).setActionsEnabled(false);
			ContactsListAdapter adapter = panel.adapter;
			adapter.setCheckMode(false);
			// Restores the adapter's own click and context-menu listeners.
			panel.listView.getListView().setOnItemClickListener(adapter.itemClickListener);
			panel.listView.getListView().setOnCreateContextMenuListener(adapter.contextMenuListener);
		}

	}
	
	public void showSearch() {
		if(panel != null) panel.showKeyboard();
	}

}
