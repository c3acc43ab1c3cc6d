/*
 * Fills a preference category with one checkable entry per contact group through AsyncJob. The
 * constructor takes snapshots of the group sort, the visible accounts and the hidden groups.
 * loadGroups filters contacts by account and, when onlyWithNumber is set, by having a phone
 * number, then groups and sorts them. applyGroups rebuilds the category when the load completes.
 * Each entry's checkbox is wired to GroupToggleListener, which edits the activity's excludeGroups
 * by group key, and applyGroups reads the same set to set each initial check state.
 */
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

class GroupCategoryLoader extends AsyncJob {

	GroupCategoryLoader(PrefActivity activity,
			boolean onlyWithNumber,
			PreferenceCategory category) {

		groupSort = AppPrefs.getInstance().getGroupSort();
		host = activity;
		this.category = category;
		this.onlyWithNumber = onlyWithNumber;
		java.util.Set accounts = AccountKey.getContactAccounts();
		// visibleAccounts is set only when removeAll took out at least one hidden account.
		// Otherwise it stays null.
		if (accounts.removeAll(activity.hiddenAccounts))
			visibleAccounts = accounts;
		hiddenGroups = AppPrefs.getInstance().getHiddenGroups();
		// The ungrouped key is taken out of the hidden set, so it is never passed to groupContacts
		// as hidden, even when it is stored as hidden.
		hiddenGroups.remove("__vg_ungrouped__");
	}

	protected List loadGroups() {

		ContactFilter filter = new ContactFilter();
		// With onlyWithNumber false, hasPhone is left null on the filter.
		filter.hasPhone = onlyWithNumber ? Boolean.valueOf(true) : null;
		filter.accountNames = visibleAccounts;
		final Collection contacts = ContactSearch
				.getInstance().filterContacts(filter,
						this);
		final List list = ContactSearch
				.getInstance().groupContacts(
						contacts, hiddenGroups, this);
		ContactSearch
				.getInstance().sortResultsByMap(list,
						groupSort);

		return list;
	}

	@Override
	protected void onResult(Object result) {
		applyGroups((List) result);
	}

	protected void applyGroups(List result) {

		if (result != null) {
			// All existing preferences are removed first, so a reload replaces the entries instead
			// of appending to them. An empty result leaves the category empty.
			category.removeAll();
			Iterator iterator = result.iterator();
			// The do/while with a break is a plain loop over the result, and each QueryResult
			// becomes one GroupPhotoPreference.
			do {
				if (!iterator.hasNext())
					break;
				QueryResult entry = (QueryResult) iterator.next();
				GroupPhotoPreference groupPhotoPreference = new GroupPhotoPreference(
						host, true);
				// The photo source is built from the group's matched contacts, and the summary
				// shows how many there are: a group with 12 matches shows "12".
				groupPhotoPreference.setDataSource(new IconListSource(this,
						entry.matches));
				groupPhotoPreference.setTitle(entry.group.title);
				groupPhotoPreference.setSummary(String.valueOf(entry.matches
						.size()));
				// An entry is checked unless its key is in excludeGroups.
				groupPhotoPreference.setChecked(!host.excludeGroups
						.contains(entry.group.key));
				category.addPreference(groupPhotoPreference);
				groupPhotoPreference
						.setOnPreferenceChangeListener(new GroupToggleListener(
								this, entry));
			} while (true);
		}
	}

	@Override
	protected Object refresh() {
		return loadGroups();
	}
	
	Map groupSort;
	boolean onlyWithNumber;
	Set visibleAccounts;
	Set hiddenGroups;
	final PrefActivity host;
	private final PreferenceCategory category;
}
