/*
 * Shows the groups page and reloads it in the background. refreshView cancels the previous job,
 * builds a ContactFilter from AppPrefs, and starts a ContactsLoadTask with the hidden groups and
 * the saved group sort. One observer is registered with four caches in onStart and removed from
 * them in onStop. Rearrange mode suspends the observer and puts the adapter in edit mode, with OK
 * and Cancel action buttons. stopRearrangeMode lifts the suspension and, when a panel exists,
 * forces a reload.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.cylavo.contacts.CacheObserver;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.RawContactCache;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.dialog2.GroupVisibilityDialog;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.ActionButtonHost;
import com.cylavo.dialer.ui.BaseDialerFragment;
import com.cylavo.dialer.ui.GroupsListAdapter;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.dialer.ui.ThemedPageHost;
import com.cylavo.search.AccountKey;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;

public class GroupsFragment extends BaseDialerFragment {

	/**
	 * Null before onCreateView and after onDestroyView, so callers test it first.
	 */
	GroupListPage panel;
	/**
	 * The most recent load job, kept so the next refreshView can cancel it.
	 */
	AsyncJob loader;
	List groups = new ArrayList();
	CacheObserver observer = new GroupsChangeObserver(GroupsFragment.this); 	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle icicle) {
		panel = new GroupListPage(this, inflater, group, icicle);
		return panel.view;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		
		// The add item is hidden only in portrait with a theme version above 3; for example,
		// version 4 in portrait hides it, while landscape always shows it.
		if(!getResources().getBoolean(R.bool.is_landscape) && ThemeManager.getInstance().getCurrentTheme().getVersion() > 3) {
			menu.findItem(R.id.add).setVisible(false);
		} else {
			menu.findItem(R.id.add).setVisible(true);
		}

		// Rearrange is disabled while edit mode is on, or when there is no panel.
		menu.findItem(R.id.rearrange).setEnabled(panel != null && !panel.adapter.isEditMode());
		
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.groups, menu);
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
		
		ContactFilter filter = new ContactFilter();
		
		// Set to true when only contacts with a number are wanted, otherwise null, never false.
		filter.hasPhone = AppPrefs.getInstance().isOnlyWithNumber() ? true : null;

		Set allAccounts = AccountKey.getContactAccounts();
		// removeAll returns true only if something was excluded; for example, accounts {A, B} with
		// A excluded give accountNames {B}. With nothing excluded the field stays unset.
		boolean hidden = allAccounts.removeAll(AppPrefs.getInstance().getExcludeAccounts());
		if(hidden) filter.accountNames = allAccounts;

		// Preferences are read here on the calling thread and passed into the job.
		Map sort = AppPrefs.getInstance().getGroupSort();

		Set excluding = AppPrefs.getInstance().getHiddenGroups();

		loader = new ContactsLoadTask(this, filter, excluding, sort);
		
		loader.start(AsyncJob.WORKER_T9);


	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		
		// This runs first for every menu choice. With a panel present it calls refreshView(true),
		// so any selection also restarts the load.
		stopRearrangeMode();
		
		if(item.getItemId() == R.id.rearrange) {
			startRearrangeMode();
		} else if(item.getItemId() == R.id.add) {
			if(panel != null) {
				panel.onAddRequested();
			}
		} else if (item.getItemId() == R.id.group_visibility) {
			GroupVisibilityDialog.createGroupVisibilityDialog(getFragmentManager());
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroyView() {
		panel = null;
		super.onDestroyView();
	}

	@Override
	public void onStart() {

		// Four sources are registered, and onStop removes the observer from the same four.
		GroupCache.getInstance().addListener(observer);
		ContactRepository.getInstance().addListener(observer);
		ContactDataLoader.getInstance().addListener(observer);
		RawContactCache.getInstance().addListener(observer);
		super.onStart();
	}

	@Override
	public void onDialogCancelled(BaseDialogFragment df) {
		
	}

	@Override
	public void onStop() {

		GroupCache.getInstance().removeListener(observer);
		ContactRepository.getInstance().removeListener(observer);
		ContactDataLoader.getInstance().removeListener(observer);
		RawContactCache.getInstance().removeListener(observer);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any suspension so cache changes reach the page again.
		observer.setSuspended(false);
	}

	@Override
	public void onPause() {

		// Leaving rearrange mode on pause also lifts the observer suspension and reloads if a
		// panel exists.
		stopRearrangeMode();
		super.onPause();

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

	void startRearrangeMode() {
		// Suspended before the checks below, so the suspension holds even when the activity has no
		// action buttons.
		observer.setSuspended(true);
		Activity activity = getActivity();
		if(activity instanceof ActionButtonHost && panel != null) {
			ActionButtonHost ab = (ActionButtonHost)activity;
			ab.setActionsEnabled(true);
			GroupsListAdapter adapter = panel.adapter;
			adapter.setEditMode(true);
			// OK is enabled at once and saves through SaveOrderClickListener; Cancel goes to
			// CancelClickListener.
			ab.getPrimaryButton().setText(android.R.string.ok);
			ab.getPrimaryButton().setEnabled(true);
			ab.getSecondaryButton().setText(android.R.string.cancel);
			ab.getPrimaryButton().setOnClickListener(new SaveOrderClickListener(this));
			ab.getSecondaryButton().setOnClickListener(new CancelClickListener(this));
		}
	}
	
	void stopRearrangeMode() {
		// The suspension is lifted unconditionally. The reload cancels any running job outright
		// and replaces the list shown in edit mode.
		observer.setSuspended(false);
		Activity activity = getActivity();
		if(activity instanceof ActionButtonHost && panel != null) {
			((ActionButtonHost)activity).setActionsEnabled(false);
			GroupsListAdapter adapter = panel.adapter;
			adapter.setEditMode(false);
			refreshView(true);
		}
	}
	
}
