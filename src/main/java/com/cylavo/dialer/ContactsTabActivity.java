/*
 * Hosts the contacts screen: a TabHost whose tabs all point at one shared view pager, above a
 * bottom bar of action buttons. handleIntent picks the starting tab from the intent action or
 * extras, falling back to the tab remembered by onPause. Fragments are located by scanning the
 * pager's children for a tag holding a BaseDialerFragment, and that lookup serves back handling,
 * dialog results and search clearing. onResume reapplies the theme and recreates the activity when
 * the locale, the hardware-acceleration preference or the wallpaper mode no longer match what it
 * was built with.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cylavo.search.ChangeTrackingMap;
import com.cylavo.search.LocaleUtils;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.dialog.DialogResultListener;
import com.cylavo.dialer.dialog2.EditNumberDialog;
import com.cylavo.dialer.dialog2.GroupVisibilityDialog;
import com.cylavo.dialer.dialog2.NewGroupDialog;
import com.cylavo.dialer.dialog2.TrialExpiryDialog;
import com.cylavo.dialer.ui.ActionButtonHost;
import com.cylavo.dialer.ui.BaseDialerFragment;
import com.cylavo.dialer.ui.MyViewPager;
import com.cylavo.dialer.ui.SlideBar;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.support.v4.app.FragmentActivity;

public class ContactsTabActivity extends FragmentActivity implements DialogResultListener, ActionButtonHost {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static Activity activeInstance;
	/**
	 * True only between onResume and onPause.
	 */
	public static boolean resumed;

	ImageButton searchButton;
	ImageButton dialpadButton;
	ImageButton addButton;
	Button okButton;
	Button cancelButton;
	View bottomBar;
	SlideBar actionBar;
	View editButtons;
	View searchTab;
	View dialpadTab;
	
	MyViewPager pager;
	TabWidget tabWidget;
	TabHost tabHost;
	
	/**
	 * Records whether onCreate made the window transparent for the wallpaper; applyTheme compares
	 * later themes against it to decide between toggling a flag and recreating the activity.
	 */
	boolean hasWallpaper = false;
	boolean isLandscape;
	
	/**
	 * Last theme styled by applyTheme, compared by reference so restyling runs once per theme
	 * object.
	 */
	Theme currentTheme;
	
	@Override
	public void setActionsEnabled(boolean enabled) {
		if (enabled) {
			bottomBar.setVisibility(View.VISIBLE);
			editButtons.setVisibility(View.VISIBLE);
			actionBar.setVisibility(View.GONE);
		} else {
			if (isLandscape)
				bottomBar.setVisibility(View.GONE); //no need if we have dialpad tab
			else
				bottomBar.setVisibility(View.VISIBLE);
			editButtons.setVisibility(View.GONE);
			actionBar.setVisibility(View.VISIBLE);
		}
	}

	ChangeTrackingMap helper = new ChangeTrackingMap();
	
	Locale locale;
	boolean hwAccel;
	
	/**
	 * Snapshot of locale and hardware-acceleration preference at construction; onResume compares
	 * them with current values and recreates the activity if either changed.
	 */
	public ContactsTabActivity() {
		locale = LocaleUtils.getCurrentLocale();
		hwAccel = AppPrefs.getInstance().isHwAccel();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.preferences:
			startActivity(new Intent(this, PrefActivity.class));
			break;
		case R.id.about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is read and the window background cleared before super.onCreate and
		// setContentView, so the window is transparent from the start when the wallpaper is shown.
		ThemeManager.getInstance().updateCurrentTheme();
		Theme theme = ThemeManager.getInstance().getCurrentTheme();
		if (theme.getBoolean2("show_wallpaper")) {
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			hasWallpaper = true;
		}

		super.onCreate(savedInstanceState);
		ActivityHelper.enableHardwareAcceleration(this);
		
		setContentView(R.layout.contacts_tab);
		
		activeInstance = this;

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found by id, rather than one owned by a TabActivity, needs setup() before any
		// tab is added.
		tabHost.setup();
		tabWidget = tabHost.getTabWidget();
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// landscape orientation
		isLandscape = getResources().getBoolean(R.bool.is_landscape);

		bottomBar = findViewById(R.id.bottom_bar);
		searchButton = (ImageButton) bottomBar.findViewById(R.id.search);
		dialpadButton = (ImageButton) bottomBar.findViewById(R.id.show_dialpad);
		addButton = (ImageButton) bottomBar.findViewById(R.id.add);
		okButton = (Button) bottomBar.findViewById(R.id.ok);
		cancelButton = (Button) bottomBar.findViewById(R.id.cancel);
		actionBar = (SlideBar) bottomBar.findViewById(R.id.action_buttons);
		editButtons = bottomBar.findViewById(R.id.edit_buttons);
		
		pager = (MyViewPager) findViewById(R.id.pager);
		// A limit of 2 keeps every page alive beside the current one for three pages, so
		// getFragments can find all three fragments among the pager's children.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new TabsPagerAdapter(ContactsTabActivity.this, getSupportFragmentManager()));
		pager.setOnPageChangeListener(new TabPageChangeListener(this));

		actionBar.setOnGestureListener(new TabSwipeGestureListener(this));
		dialpadButton.setOnClickListener(new DialButtonListener2(this));
		searchButton.setOnClickListener(new SearchButtonListener(this));
		addButton.setOnClickListener(new CurrentPaneClickListener(this));
		
		// Tag and label pairs; their order fixes tab indices 0, 1 and 2, which applyTheme uses to
		// assign the groups, contacts and favorites icons.
		String[][] tabs = new String[][] {
				{"groups", getString(R.string.tab_groups)},
				{"contacts", getString(R.string.tab_contacts)},
				{"favorites", getString(R.string.tab_favorites)},
		};
		for (String[] strings : tabs) {
			View tab = View.inflate(this, R.layout.tab_indicator, null);
			TextView text = (TextView) tab.findViewById(R.id.text);
			text.setText(strings[1]);
			tab.setContentDescription(strings[1]);

			// Every tab uses the same pager view as its content.
			tabHost.addTab(tabHost.newTabSpec(strings[0]).setIndicator(tab).setContent(R.id.pager));
		}
		// In landscape the dialpad and search become tabs 3 and 4, and the bottom bar starts
		// hidden.
		if (isLandscape) {
			dialpadTab = View.inflate(this, R.layout.tab_indicator, null);
			dialpadTab.setContentDescription("open dialer");
			tabHost.addTab(tabHost.newTabSpec("show_dialpad").setIndicator(dialpadTab).setContent(R.id.pager));
			searchTab = View.inflate(this, R.layout.tab_indicator, null);
			searchTab.setContentDescription("search");
			tabHost.addTab(tabHost.newTabSpec("search").setIndicator(searchTab).setContent(R.id.pager));
			
			bottomBar.setVisibility(View.GONE);
		}
		
		// setShowDividers exists from API 11; 0 requests no dividers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			tabWidget.setShowDividers(0);

		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		pager.setVisibility(View.VISIBLE);
		
		handleIntent(getIntent(), false);
	}
	
	/**
	 * Returns the fragment in the view pager that belongs to the given tab tag.
	 */
	/*package*/ BaseDialerFragment findFragment(String tabTag) {
		// Only the three content tags map to a class; any other tag, such as search or
		// show_dialpad, returns null. The first pager child of that class wins, or null if none is
		// attached yet.
		Class<?> clazz = null;
		if (TextUtils.equals(tabTag, "contacts")) {
			clazz = ContactsFragment.class;
		} else if (TextUtils.equals(tabTag, "groups")) {
			clazz = GroupsFragment.class;
		} else if (TextUtils.equals(tabTag, "favorites")) {
			clazz = FavoritesFragment.class;
		}
		
		if (clazz != null) {
			BaseDialerFragment fragment = null;
			for (BaseDialerFragment f : getFragments()) {
				if (clazz.isInstance(f)) {
					fragment = f;
					break;
				}
			}
			return fragment;
		}
		
		return null;
	}
	
	void delayedSearch(long delayMillis) {
		// The task is posted on the bottom bar's handler, so it runs on the UI thread after the
		// delay.
		bottomBar.postDelayed(new SelectContactsTabTask(this), delayMillis);
	}
	
	/**
	 * With no action, extras are checked in the order fav, contacts, search. An intent with both
	 * fav and search set opens favorites and never searches. Otherwise the remembered tab is used,
	 * or contacts. ACTION_MAIN additionally offers the trial expiry dialog.
	 */
	void handleIntent(Intent intent, boolean isNew) {
		final String action = intent.getAction();
		
		if (action == null) {
			if (intent.getBooleanExtra("fav", false)) {
				tabHost.setCurrentTabByTag("favorites");
			} else if (intent.getBooleanExtra("contacts", false)) {
				tabHost.setCurrentTabByTag("contacts");
			} else if (intent.getBooleanExtra("search", false)) {
				delayedSearch(500);
			} else {
				if (AppPrefs.getInstance().isRememberTab()) {
					tabHost.setCurrentTabByTag(AppPrefs.getInstance().getLastContactTabTag());
				} else {
					tabHost.setCurrentTabByTag("contacts");
				}
			}
		} else if (action.equals(Intent.ACTION_SEARCH_LONG_PRESS)) {
			delayedSearch(500);
		} else {
			if (action.equals(Intent.ACTION_MAIN)) {
				TrialExpiryDialog.showIfNeeded(getSupportFragmentManager());
			}
			
			if (AppPrefs.getInstance().isRememberTab()) {
				tabHost.setCurrentTabByTag(AppPrefs.getInstance().getLastContactTabTag());
			} else {
				tabHost.setCurrentTabByTag("contacts");
			}
		}

		// Runs in every case, before any delayed search task fires.
		BaseDialerFragment fragment = findFragment("contacts");
		if (fragment instanceof ContactsFragment) {
			((ContactsFragment) fragment).clearSearch();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// The intent is handled before super.onNewIntent.
		handleIntent(intent, true);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onDestroy() {
		activeInstance = null;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		resumed = false;
		
		// Only the three content tabs are stored, so a later restore never lands on the landscape
		// dialpad or search tabs.
		String tabTag = tabHost.getCurrentTabTag();
		if (TextUtils.equals(tabTag, "contacts") 
				|| TextUtils.equals(tabTag, "groups")
				|| TextUtils.equals(tabTag, "favorites")) {
			AppPrefs.getInstance().setLastContactTabTag(tabTag);
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		ActivityHelper.applyOrientation(this);
		ActivityHelper.setFullscreen(this);

		// Locale or hardware-acceleration changes made while the activity was paused take effect
		// by rebuilding it.
		if (!locale.equals(LocaleUtils.getCurrentLocale()) || hwAccel != AppPrefs.getInstance().isHwAccel()) {
			ActivityHelper.refreshActivity(this, false);
		}

		// Swiping between pages is disabled while the isSwipeItemC preference is set.
		pager.setAllowSwiping(!AppPrefs.getInstance().isSwipeItemC());
		ThemeManager.getInstance().updateCurrentTheme();
		applyTheme();
	}
	
	/**
	 * Navigate to search
	 */
	@Override
	public boolean onSearchRequested() {
		// Returning false reports that no system search UI was started; the search is scheduled
		// with no delay instead.
		delayedSearch(0);
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.contacts_tab, menu);		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	List<BaseDialerFragment> getFragments() {
		List<BaseDialerFragment> fragments = new ArrayList<BaseDialerFragment>();
		// Children are visited in pager child order, which need not match tab order; children
		// without a fragment tag are skipped.
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object o = pager.getChildAt(i).getTag(R.id.tag_frag);
			if (o instanceof BaseDialerFragment) {
				fragments.add((BaseDialerFragment) o);
			}
		}
		return fragments;
	}
	
	@Override
	public void onBackPressed() {
		// The current fragment gets first chance to consume back.
		BaseDialerFragment fragment = getCurrentFragment();
		if (fragment != null && fragment.onBackPressed()) {
			return;
		}
		
		// With either preference set, the task goes to the background instead of finishing the
		// activity.
		if (AppPrefs.getInstance().isKeepInMemory() || AppPrefs.getInstance().isScreenRotation()) {
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}
	
	BaseDialerFragment getCurrentFragment() {
		return findFragment(tabHost.getCurrentTabTag());
	}

	void applyTheme() {
		Theme theme = ThemeManager.getInstance().getCurrentTheme();
		// The same theme object returns early, so no restyling repeats.
		if (currentTheme != theme) {
			currentTheme = theme;
		} else return;
		
		// Adding or clearing the flag is enough when the wallpaper mode is unchanged. A change of
		// mode recreates the activity, because the transparent window background is set only in
		// onCreate. Styling still continues on this instance afterwards.
		if (theme.getBoolean2("show_wallpaper")) {
			if (hasWallpaper) { // from showing wallpaper to show wallpaper
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
			} else {
				ActivityHelper.refreshActivity(this, false);
			}
		} else if (hasWallpaper) {   // from show wallpaper to not show wallpaper
			ActivityHelper.refreshActivity(this, false);
		} else {   // from not showing wallpaper to not showing wallpaper
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		}

		theme.applyBackground(((ViewGroup)findViewById(android.R.id.content)).getChildAt(0), "content_bg");

		ColorStateList buttonColorStates = theme.getColorStateList2("btn_text_default");
		dialpadButton.setImageDrawable(theme.getDrawable2("ic_dial"));
		theme.applyBackground(dialpadButton, "btn_bottom_action");
		
		searchButton.setImageDrawable(theme.getDrawable2("ic_search"));
		theme.applyBackground(searchButton, "btn_bottom_action");
		
		// Themes above version 3 show the add icon; older ones keep the button invisible, so it
		// still takes up its space.
		if (theme.getVersion()>3) {
			addButton.setImageDrawable(theme.getDrawable2("ic_new2"));
			addButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setImageDrawable(null);
			addButton.setVisibility(View.INVISIBLE);
		}
		theme.applyBackground(addButton, "btn_bottom_action");
		
		// landscape tabs
		if (dialpadTab != null) { 
			((ImageView)dialpadTab.findViewById(R.id.image)).setImageDrawable(theme.getDrawable2("ic_dial"));
			dialpadTab.findViewById(R.id.text).setVisibility(View.GONE);
		}
		if (searchTab != null) {
			((ImageView)searchTab.findViewById(R.id.image)).setImageDrawable(theme.getDrawable2("ic_search"));
			searchTab.findViewById(R.id.text).setVisibility(View.GONE);
		}
		
		((ImageView)tabWidget.getChildAt(0).findViewById(R.id.image)).setImageDrawable(theme.getDrawable2("ic_tab_groups"));
		((ImageView)tabWidget.getChildAt(1).findViewById(R.id.image)).setImageDrawable(theme.getDrawable2("ic_tab_contacts"));
		((ImageView)tabWidget.getChildAt(2).findViewById(R.id.image)).setImageDrawable(theme.getDrawable2("ic_tab_fav"));
		theme.applyBackground(bottomBar, "bottom_bar");

		okButton.setTextColor(buttonColorStates);
		cancelButton.setTextColor(buttonColorStates);
		theme.applyBackground(okButton, "btn_default");
		theme.applyBackground(cancelButton, "btn_default");
		
		theme.applyBackground(tabWidget, "tab_bar");
		
		boolean iconedTab = theme.getBoolean2("iconed_tab");
		ColorStateList tabColorStates = theme.getColorStateList2("tab_text");
		// In portrait, tab 0 gets the first background, tab 2 the last and tab 1 the middle. In
		// landscape, tab 4 (search) is last and tabs 1 to 3 are middle.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View tab = tabWidget.getChildAt(i);
			
			if (i == 0) {
				theme.applyBackground(tab, "tab_first");
			} else if (i == tabWidget.getChildCount() - 1) {
				theme.applyBackground(tab, "tab_last");
			} else {
				theme.applyBackground(tab, "tab_middle");
			}

			TextView text = (TextView) tab.findViewById(R.id.text);
			text.setTextColor(tabColorStates);
			
			// The landscape dialpad and search tabs keep the text-hidden state set above, whatever
			// iconed_tab says.
			if (tab == searchTab || tab == dialpadTab) {
				continue;
			}
			tab.findViewById(R.id.text).setVisibility(iconedTab ? View.GONE : View.VISIBLE);
			tab.findViewById(R.id.image).setVisibility(iconedTab ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// An item that carries an intent is started directly and reported as handled, even when
		// the start throws.
		final Intent intent = item.getIntent();
		if (intent != null) {
			try {
				startActivity(intent);
			} catch(Exception startException) {
				
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public Button getPrimaryButton() {
		return okButton;
	}
	
	@Override
	public Button getSecondaryButton() {
		return cancelButton;
	}
	
	@Override
	public void onDialogCancelled(BaseDialogFragment dialog) {
		
	}
	
	@Override
	public void onDialogDismissed(BaseDialogFragment dialog) {
		
	}

	@Override
	public void onDialogResult(BaseDialogFragment dialog, int action) {
		// Collected once and reused below; only fragments currently attached to the pager receive
		// refreshes and results.
		List<BaseDialerFragment> fragments = getFragments();
		if (dialog instanceof EditNumberDialog) {
			if (action == DialogInterface.BUTTON_POSITIVE) {
				final List<String> numbers = ((EditNumberDialog) dialog).getChosenNumbers();
				// Dials only the first chosen number as a tel: URI, so a positive result expects
				// at least one chosen number.
				startActivity(new Intent(this, DialActivity.class)
						.setAction(Intent.ACTION_DIAL)
						.setData(Uri.fromParts("tel", numbers.get(0), null)));
			}
		} else if (dialog instanceof GroupVisibilityDialog) {
			if (action == DialogInterface.BUTTON_POSITIVE) {
				for (BaseDialerFragment fragment : fragments) {
					fragment.refreshSettings();
				}
			}
			
		} else if (dialog instanceof NewGroupDialog) {
			if (action == DialogInterface.BUTTON_POSITIVE) {
				for (BaseDialerFragment fragment : fragments) {
					fragment.refreshSettings();
				}
			}
		}

		// Every dialog result, of any type or button, is also forwarded to each attached fragment
		// after the specific handling above.
		for (BaseDialerFragment fragment : fragments) {
			fragment.onDialogResult(dialog, action);
		}
	}
}
