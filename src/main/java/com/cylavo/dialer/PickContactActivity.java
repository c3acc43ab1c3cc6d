/*
 * Shows every contact in a searchable list and returns the chosen ids to the caller. The search
 * text, typed in a header row, and changes in the contact, data and status caches all lead to
 * refreshView. refreshView replaces the single tracked AsyncJob with a new ContactSearchTask built
 * from the current preferences. In multiple mode the adapter shows check boxes and OK returns the
 * ticked set; otherwise a tap returns at once and the button bar is hidden. The cache observers
 * are attached only between onStart and onStop.
 */
package com.cylavo.dialer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.StatusCache;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.ContactsListAdapter;
import com.cylavo.dialer.ui.SearchBox;
import com.cylavo.dialer.ui.SeekListView;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;

import java.util.ArrayList;

import android.support.v4.app.FragmentActivity;

/**
 * Contact picker. The result holds the chosen contact ids as a long[] under RESULT_EXTRA: with
 * EXTRA_MULTIPLE the ticked ones on OK, otherwise the tapped one at once. EXTRA_TITLE sets the
 * title.
 */
public class PickContactActivity extends FragmentActivity {

	public static final String EXTRA_MULTIPLE = "multiple";
	public static final String EXTRA_TITLE = "title";
	public static final String RESULT_EXTRA = "ids";

	ContactsListAdapter adapter;
	ArrayList results = new ArrayList();
	SeekListView listView;
	SearchBox searchBar;
	InputMethodManager inputManager;
	Button confirmButton;
	/**
	 * One observer shared by all three caches, so a change in any of them takes the same refresh
	 * path.
	 */
	PickContactObserver observer = new PickContactObserver(this);
	/**
	 * The last search started, kept so the next refresh can cancel it; null before the first
	 * search.
	 */
	AsyncJob job;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_contact);
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		listView = (SeekListView) findViewById(R.id.contact_list);
		ListView list = listView.getListView();
		// The search box is the list's first row.
		searchBar = new SearchBox(this, null);
		searchBar.getEditText().addTextChangedListener(new SearchTextWatcher(this));
		list.addHeaderView(searchBar);
		adapter = new ContactsListAdapter(false);
		adapter.registerDataSetObserver(new SearchHintObserver(this));
		list.setAdapter(adapter);
		list.setOnItemSelectedListener(new FocusSelectionListener(this));
		listView.setOnScrollListener(new ScrollKeyboardListener(this));
		listView.getListView().setOnSwipeListener(new SwipeListenerWrapper(this, listView.getListView().getOnSwipeListener()));
		listView.updateLetters(AppPrefs.getInstance().getT9Lang());

		confirmButton = (Button) findViewById(R.id.ok);
		// The mode is fixed at creation; without the extra the screen picks a single contact.
		if (getIntent().getBooleanExtra(EXTRA_MULTIPLE, false)) {
			adapter.setListener(new SelectionCountCallback(this));
			adapter.setCheckMode(true);
			list.setOnItemClickListener(new CheckToggleListener(this));
			confirmButton.setOnClickListener(new ConfirmPickClickListener(this));
			findViewById(R.id.cancel).setOnClickListener(new CancelPickClickListener(this));
		} else {
			list.setOnItemClickListener(new ContactPickItemListener(this));
			// A single pick needs no OK or Cancel, so the whole button bar is removed from the
			// layout.
			findViewById(R.id.edit_buttons).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Once the caches are loaded, adding the observer runs the first search.
		ContactRepository.getInstance().addObserver(observer);
		ContactDataLoader.getInstance().addObserver(observer);
		StatusCache.getInstance().addObserver(observer);
	}

	@Override
	protected void onStop() {
		ContactRepository.getInstance().removeObserver(observer);
		ContactDataLoader.getInstance().removeObserver(observer);
		StatusCache.getInstance().removeObserver(observer);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		observer.setSuspended(false);
	}

	@Override
	protected void onPause() {
		// Hides the keyboard the search box may have opened before the screen goes.
		inputManager.hideSoftInputFromWindow(searchBar.getEditText().getWindowToken(), 0);
		super.onPause();
	}

	/**
	 * Searches all contacts for the typed text. A front refresh cancels the running search; a
	 * change in the caches drops only the queued one.
	 */
	void refreshView(boolean fromFront) {
		if (job != null) {
			if (fromFront) {
				job.cancel();
			} else {
				job.cancelQueued();
			}
		}
		// Every preference is read fresh on each search, so a changed sort, T9 or filter setting
		// applies to the next keystroke.
		job = new ContactSearchTask(this, new ContactFilter(), searchBar.getEditText().getText().toString(),
				AppPrefs.getInstance().isSortByLastName(), AppPrefs.getInstance().getT9Lang(),
				AppPrefs.getInstance().getFilterSortOption(), AppPrefs.getInstance().getAdditionalFields(),
				AppPrefs.getInstance().isStrictMode());
		// Runs on the T9 worker queue.
		job.start(AsyncJob.WORKER_T9);
	}
}
