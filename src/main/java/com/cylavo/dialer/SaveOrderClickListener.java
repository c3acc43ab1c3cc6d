/*
 * Saves the current group order as ranks keyed by group key and starting at 1, then leaves
 * rearrange mode. For example, groups [A, B, C] become {A=1, B=2, C=3}.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.search.QueryResult;
import com.cylavo.dialer.numbers.AppPrefs;

import java.util.TreeMap;

class SaveOrderClickListener implements View.OnClickListener {
	SaveOrderClickListener(GroupsFragment fragment) {
		host = fragment;
	}

	@Override
	public void onClick(View v) {
		TreeMap ranks = new TreeMap();
		for (int i = 0; i < host.groups.size(); i++) {
			ranks.put(((QueryResult) host.groups.get(i)).group.key,
					Integer.valueOf(i + 1));
		}

		// This is the map that GroupCategoryLoader later reads back through getGroupSort.
		AppPrefs.getInstance().setGroupSort(ranks);
		host.stopRearrangeMode();
	}

	final GroupsFragment host;
}
