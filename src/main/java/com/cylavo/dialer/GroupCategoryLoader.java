package com.cylavo.dialer;

import android.preference.PreferenceCategory;

import com.cylavo.search.AccountKey;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.ContactSearch;
import com.cylavo.search.QueryResult;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.ui.GroupPhotoPreference;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds one checkable photo preference per group for the given category.
 */
class GroupCategoryLoader extends AsyncJob {

	GroupCategoryLoader(PrefActivity activity,
			boolean includeMissingAccount,
			PreferenceCategory category) {

		labelMap = AppPrefs.getInstance().getGroupSort();
		host = activity;
		this.category = category;
		includeUngrouped = includeMissingAccount;
		java.util.Set accountIds = AccountKey.getAccounts2();
		// excludedIds is set only when removeAll took out at least one hidden account. Otherwise
		// it stays null.
		if (accountIds.removeAll(activity.hiddenAccounts))
			excludedIds = accountIds;
		// The "__vg_ungrouped__" key is taken out of the set before it reaches groupContacts.
		visibleGroups = AppPrefs.getInstance().getHiddenGroups();
		visibleGroups.remove("__vg_ungrouped__");
	}

	protected List invalidate() {

		ContactFilter filter = new ContactFilter();
		// With includeUngrouped false, hasPhone is left null on the filter.
		filter.hasPhone = includeUngrouped ? Boolean.valueOf(true) : null;
		filter.accountNames = excludedIds;
		final Collection contacts = ContactSearch
				.getInstance().filterContacts(filter,
						this);
		final List list = ContactSearch
				.getInstance().groupContacts(
						contacts, visibleGroups, this);
		// Groups are ordered using the saved sort map, the same one written by
		// SaveOrderClickListener.
		ContactSearch
				.getInstance().sortResultsByMap(list,
						labelMap);

		return list;
	}

	@Override
	protected void onResult(Object result) {
		applyGroups((List) result);
	}

	protected void applyGroups(List result) {

		if (result != null) {
			// The category is emptied first, so a reload does not duplicate entries. A null result
			// keeps the old entries.
			category.removeAll();
			Iterator iterator = result.iterator();
			do {
				if (!iterator.hasNext())
					break;
				QueryResult entry = (QueryResult) iterator.next();
				GroupPhotoPreference groupPhotoPreference = new GroupPhotoPreference(
						host, true);
				groupPhotoPreference.setDataSource(new IconListSource(this,
						entry.matches));
				groupPhotoPreference.setTitle(entry.name.title);
				// The summary is the number of matched contacts, for example "5".
				groupPhotoPreference.setSummary(String.valueOf(entry.matches
						.size()));
				// An entry is checked unless its key is in disabledAccountTypes.
				groupPhotoPreference.setChecked(!host.disabledAccountTypes
						.contains(entry.name.key));
				category.addPreference(groupPhotoPreference);
				groupPhotoPreference
						.setOnPreferenceChangeListener(new GroupToggleListener(
								this, entry));
			} while (true);
		}
	}

	@Override
	protected Object refresh() {
		return invalidate();
	}
	
	Map labelMap;
	boolean includeUngrouped;
	Set excludedIds;
	Set visibleGroups;
	final PrefActivity host;
	private final PreferenceCategory category;
}
