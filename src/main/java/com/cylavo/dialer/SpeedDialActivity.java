/*
 * Edits the speed-dial numbers stored in AppPrefs, with a ViewPager holding a grid page for keys 1
 * to 9 and a list page for two-digit keys. refresh rebuilds the entries list from preferences and
 * tells both pages to redraw; it runs on every resume and after a positive dialog result.
 * Assigning a key from a contact goes through PickContactActivity, with the key as request code,
 * then a dialog to choose one of the contact's numbers. Contact cache observers are attached from
 * onStart to onStop.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cylavo.contacts.CacheObserver;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.dialog.DialogResultListener;
import com.cylavo.dialer.dialog2.IndexedChoiceDialog;
import com.cylavo.dialer.dialog2.SpeedDialNumberDialog;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;

import java.util.ArrayList;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Speed-dial editor on two pages: the keys 1 to 9 as a grid, and a list of the two-digit keys
 * 11 to 99 that were added. A key's number is chosen from a contact or typed in; extra "page"
 * selects the page shown first.
 */
public class SpeedDialActivity extends FragmentActivity implements DialogResultListener {

	View firstPageView, secondPageView;
	SpeedDialGridLayout gridLayout;
	ListView listView;
	ViewPager pager;
	SpeedDialAdapter adapter;
	/**
	 * The two-digit keys that hold a value, "" included; a null value leaves the list.
	 */
	ArrayList<SpeedDialEntry> entries = new ArrayList<SpeedDialEntry>();
	CacheObserver observer = new SpeedDialObserver(this);
	/**
	 * Both are set from the same format-number setting on each resume.
	 */
	boolean formatNumbers, highlightNumbers;
	/**
	 * Raised by one on each theme change.
	 */
	int viewVersion;
	/**
	 * Null until the first resume, so the first onResume always applies a theme.
	 */
	Theme currentTheme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeManager.getInstance().updateCurrentTheme();
		super.onCreate(savedInstanceState);

		// The grid is both the first page and a field kept for refreshEntries and applyTheme.
		firstPageView = gridLayout = new SpeedDialGridLayout(this, this);

		// The second page is the list with a button under it that offers the free keys by range.
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		adapter = new SpeedDialAdapter(this, this, 0, entries);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemMenuClickListener(this));
		listView.setOnCreateContextMenuListener(new EntryContextMenuListener(this));
		// Height 0 with weight 1 lets the list take all the space left above the add button.
		page.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		ImageButton addButton = new ImageButton(this);
		addButton.setOnCreateContextMenuListener(new SlotMenuBuilder(this));
		// Long press is off, so the menu opens only through the click listener.
		addButton.setLongClickable(false);
		addButton.setOnClickListener(new ShowMenuClickListener(this));
		page.addView(addButton);
		secondPageView = page;

		pager = new ViewPager(this);
		pager.setAdapter(new SpeedDialPagerAdapter(this));
		pager.setOnPageChangeListener(new PageChangeListener2(this));
		setContentView(pager);
		// Without the extra, page 0, the grid, is shown.
		pager.setCurrentItem(getIntent().getIntExtra("page", 0));
		// Sets the title for the starting page by hand: setCurrentItem(0) on a fresh pager is no
		// change, so the page listener would not set it.
		onPageChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The cells show the contacts' names and photos, so contact changes redraw them.
		ContactRepository.getInstance().addObserver(observer);
		ContactDataLoader.getInstance().addObserver(observer);
	}

	@Override
	protected void onStop() {
		ContactRepository.getInstance().removeObserver(observer);
		ContactDataLoader.getInstance().removeObserver(observer);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		formatNumbers = highlightNumbers = AppPrefs.getInstance().isFormatNumber();
		ThemeManager.getInstance().updateCurrentTheme();
		Theme theme = ThemeManager.getInstance().getCurrentTheme();
		// A new theme makes the list rebuild its rows and the grid restyle its cells.
		if (theme != currentTheme) {
			currentTheme = theme;
			++viewVersion;
			theme.applyBackground(pager, "content_bg");
			((ImageButton) ((ViewGroup) secondPageView).getChildAt(1)).setImageDrawable(theme.getDrawable2("ic_new"));
			gridLayout.applyTheme();
		}
		refresh();
	}

	FragmentManager getFragmentManagerCompat() {
		return getSupportFragmentManager();
	}

	/**
	 * Reads the stored keys again into both pages.
	 */
	void refresh() {
		entries.clear();
		// Keys 11 to 99 are read one by one and multiples of ten are dropped; e.g. 25 is kept if
		// stored, while 30 is skipped even though it is read.
		for (int key = 11; key < 100; key++) {
			String number = AppPrefs.getInstance().getSpeedDial(key);
			if (key % 10 != 0 && number != null) {
				SpeedDialEntry entry = new SpeedDialEntry(this);
				entry.key = key;
				entry.numberText = number;
				entries.add(entry);
			}
		}
		adapter.notifyDataSetChanged();
		// Both pages are told only after the list is complete.
		gridLayout.refreshEntries();
	}

	/**
	 * The title shows the range of keys on the current page.
	 */
	void onPageChanged() {
		setTitle(pager.getCurrentItem() == 0 ? "1 ~ 9" : "11 ~ 99");
	}

	/**
	 * Picks one contact; onActivityResult then asks which of its numbers the key gets.
	 */
	void assignContact(int key) {
		// The key travels as the request code, so onActivityResult knows which key to fill. The
		// picker runs in single mode, since EXTRA_MULTIPLE is not set.
		startActivityForResult(new Intent(this, PickContactActivity.class)
				.putExtra(PickContactActivity.EXTRA_TITLE, String.valueOf(key)), key);
	}

	void enterNumber(int key, String number) {
		SpeedDialNumberDialog.createSpeedDialDialog(getFragmentManagerCompat(), key, number);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is the key being assigned.
		if (resultCode == Activity.RESULT_OK) {
			long[] ids = data.getLongArrayExtra(PickContactActivity.RESULT_EXTRA);
			// Only the first id is used; in single mode it is the tapped contact.
			Contact contact = ContactRepository.getInstance().getContact(ids[0]);
			// A contact removed meanwhile is skipped without a message.
			if (contact != null) {
				IndexedChoiceDialog.showIndexed(getFragmentManagerCompat(), contact, requestCode);
			}
		}
		// super lets the support FragmentActivity pass results on to its fragments.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDialogResult(BaseDialogFragment dialog, int which) {
		// Only a positive answer reloads; cancel and dismiss change nothing.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			refresh();
		}
	}

	@Override
	public void onDialogCancelled(BaseDialogFragment dialog) {
	}

	@Override
	public void onDialogDismissed(BaseDialogFragment dialog) {
	}
}
