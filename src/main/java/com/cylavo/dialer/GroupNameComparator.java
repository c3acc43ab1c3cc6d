/*
 * Orders GroupInfo objects by label using the given Collator, so sorting follows that collator's
 * rules rather than raw char order. The untyped compare casts both arguments to GroupInfo.
 */
package com.cylavo.dialer;

import java.text.Collator;
import java.util.Comparator;

class GroupNameComparator implements Comparator {

	GroupNameComparator(PrefActivity activity, Collator collator1) {
		host = activity;
		collator = collator1;
	}

	public int compareGroups(GroupInfo arg1, GroupInfo arg2) {
		return collator.compare(arg1.label, arg2.label);
	}

	@Override
	public int compare(Object arg1, Object arg2) {
		return compareGroups((GroupInfo) arg1, (GroupInfo) arg2);
	}

	final PrefActivity host;
	private final Collator collator;
}
