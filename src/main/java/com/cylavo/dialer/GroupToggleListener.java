package com.cylavo.dialer;

import android.preference.Preference;

import com.cylavo.search.QueryResult;

/**
 * Keeps excludeGroups in step with the checkbox. Checking removes the key and unchecking
 * adds it.
 */
class GroupToggleListener implements Preference.OnPreferenceChangeListener {

	GroupToggleListener(GroupCategoryLoader loader,
			QueryResult queryresult) {

		owner = loader;
		group = queryresult;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue must be a Boolean. Adding a key twice or removing a missing key is harmless for
		// a Set.
		if ((Boolean) newValue)
			owner.host.excludeGroups.remove(group.group.key);
		else
			owner.host.excludeGroups.add(group.group.key);
		return true;
	}

	private final QueryResult group;
	final GroupCategoryLoader owner;
}
