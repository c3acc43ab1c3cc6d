/*
 * Screen listing one group's members. onCreate finds the GroupEntry by the key in the intent,
 * refresh starts a GroupMembersLoader on WORKER_T9, and a GroupChangeObserver is attached to five
 * caches between onStart and onStop. Adding goes through PickContactActivity and onActivityResult,
 * while removing uses the adapter's check mode, which setRemoveMode turns on and off by swapping
 * listeners and buttons. The menu item enters that mode and the back key leaves it.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylavo.contacts.CacheObserver;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.GroupEntry;
import com.cylavo.contacts.RawContactCache;
import com.cylavo.contacts.StatusCache;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.ContactsListAdapter;
import com.cylavo.dialer.ui.SeekListView;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;

import gnu.trove.list.array.TLongArrayList;

import java.util.ArrayList;
import java.util.Collections;

import android.support.v4.app.FragmentActivity;

/**
 * The members of one group. Members are added through the contact picker; in remove mode the
 * ticked ones are taken out of the group.
 */
public class GroupContactsActivity extends FragmentActivity {

	GroupEntry group;
	ContactsListAdapter adapter;
	/**
	 * Handed to the adapter in onCreate as its item list.
	 */
	ArrayList members = new ArrayList();
	/**
	 * One observer, added to five caches in onStart and removed from the same five in onStop.
	 */
	CacheObserver observer = new GroupChangeObserver(this);
	SeekListView listView;
	Button addButton, removeButton;
	View editButtons;
	TextView titleView;
	/**
	 * The running or queued member load, if any; refresh cancels it before starting the next one.
	 */
	AsyncJob job;

	public static Intent createIntent(Context context, String groupKey) {
		return new Intent(context, GroupContactsActivity.class).putExtra("group", groupKey);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The group is the cached one with the key; it is gone if the cache no longer has it.
		String key = getIntent().getStringExtra("group");
		// There is no break, so with duplicate keys the last match wins; a null key matches only a
		// group whose key is also null.
		for (GroupEntry entry : GroupCache.getInstance().getGroups()) {
			if (TextUtils.equals(entry.key, key)) {
				group = entry;
			}
		}
		// Returns right after finish, so no view setup runs without a group.
		if (group == null) {
			finish();
			return;
		}
		setContentView(R.layout.group_contacts);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(group.title);
		listView = (SeekListView) findViewById(R.id.contact_list);
		adapter = new ContactsListAdapter(true);
		adapter.setItems(members);
		adapter.registerDataSetObserver(new GroupCountObserver(this));
		listView.getListView().setAdapter(adapter);
		// GroupSwipeListener is built around the list's current swipe listener, which it receives
		// as an argument.
		listView.getListView().setOnSwipeListener(new GroupSwipeListener(this, listView.getListView().getOnSwipeListener()));
		listView.updateLetters(AppPrefs.getInstance().getT9Lang());

		addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(new GroupAddClickListener(this));
		editButtons = findViewById(R.id.edit_buttons);
		removeButton = (Button) findViewById(R.id.remove);
		removeButton.setOnClickListener(new GroupRemoveClickListener(this));
		findViewById(R.id.ok).setOnClickListener(new GroupDoneClickListener(this));
		// Called last because it touches the adapter, both button views and the list, all set up
		// above.
		setRemoveMode(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Added here and removed in onStop, so this screen keeps the observer attached only while
		// it is started.
		ContactRepository.getInstance().addObserver(observer);
		ContactDataLoader.getInstance().addObserver(observer);
		GroupCache.getInstance().addObserver(observer);
		StatusCache.getInstance().addObserver(observer);
		RawContactCache.getInstance().addObserver(observer);
	}

	@Override
	protected void onStop() {
		ContactRepository.getInstance().removeObserver(observer);
		ContactDataLoader.getInstance().removeObserver(observer);
		GroupCache.getInstance().removeObserver(observer);
		StatusCache.getInstance().removeObserver(observer);
		RawContactCache.getInstance().removeObserver(observer);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		observer.setSuspended(false);
		listView.applyTheme();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// This is the only item the activity adds, which is why onOptionsItemSelected treats any
		// selection as entering remove mode.
		menu.add(R.string.menu_remove_from_group);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		setRemoveMode(true);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back first leaves remove mode.
		if (adapter.isCheckMode()) {
			setRemoveMode(false);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Loads the members again. A front refresh cancels the running load; a change in the caches
	 * drops only the queued one.
	 */
	void refresh(boolean now) {
		if (job != null) {
			if (now) {
				job.cancel();
			} else {
				job.cancelQueued();
			}
		}
		ContactFilter filter = new ContactFilter();
		// This stage of the filter keeps the contacts in the groups whose keys it holds.
		filter.includedGroups = Collections.singleton(group.key);
		// As on the groups tab, the setting keeps only the contacts with a number.
		filter.hasPhone = AppPrefs.getInstance().isOnlyWithNumber() ? true : null;
		// The sort, language and match settings are read from AppPrefs at this moment, so a later
		// change to them takes effect only with another refresh.
		job = new GroupMembersLoader(this, filter, AppPrefs.getInstance().isSortByLastName(),
				AppPrefs.getInstance().getT9Lang(), AppPrefs.getInstance().getFilterSortOption(),
				AppPrefs.getInstance().getAdditionalFields(), AppPrefs.getInstance().isStrictMode());
		job.start(AsyncJob.WORKER_T9);
	}

	void addMembers() {
		// Request code 1 is the one onActivityResult checks; the picker allows several picks and
		// shows the group's title.
		startActivityForResult(new Intent(this, PickContactActivity.class)
				.putExtra(PickContactActivity.EXTRA_MULTIPLE, true)
				.putExtra(PickContactActivity.EXTRA_TITLE, group.title), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The picked contact ids arrive as a long array under RESULT_EXTRA.
			TLongArrayList ids = new TLongArrayList(data.getLongArrayExtra(PickContactActivity.RESULT_EXTRA));
			// The voicemail group holds the contacts whose calls go to voicemail.
			if (TextUtils.equals(group.key, "__vg_voicemail__")) {
				Contact.setSendToVoicemail(ids, true);
			} else {
				// Any other group gets the ids as new members through its GroupEntry.
				group.addContacts(ids);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * In remove mode a tap ticks a member and the buttons are remove and cancel; otherwise a tap
	 * opens the member and the button adds members.
	 */
	void setRemoveMode(boolean remove) {
		// The counter listener exists only in remove mode; null clears it when leaving.
		adapter.setListener(remove ? new GroupSelectionCounter(this) : null);
		adapter.setCheckMode(remove);
		addButton.setVisibility(remove ? View.GONE : View.VISIBLE);
		editButtons.setVisibility(remove ? View.VISIBLE : View.GONE);
		// In remove mode item clicks go to GroupItemClickListener, otherwise back to the adapter's
		// own listener; the context menu is off while members are being ticked.
		listView.getListView().setOnItemClickListener(remove ? new GroupItemClickListener(this) : adapter.itemClickListener);
		listView.getListView().setOnCreateContextMenuListener(remove ? null : adapter.contextMenuListener);
	}
}
