/*
 * Orders RankedEntry rows by rank, then by display name in first or last name order. A Collator
 * gives locale-aware name order; without one, plain String order is used.
 */
package com.cylavo.search;

import java.text.Collator;
import java.util.Comparator;

@SuppressWarnings({ "unchecked", "rawtypes" })
class CollatedNameComparator implements Comparator {

	final ContactSearch owner;
	private final Collator collator;
	private final boolean lastFirst;

	CollatedNameComparator(ContactSearch paramContactSearch,
			Collator paramCollator, boolean lastFirst) {
		this.owner = paramContactSearch;
		this.collator = paramCollator;
		this.lastFirst = lastFirst;
	}

	// Unlike the count comparators, lower rank sorts first here. Equal ranks fall back
	// to display name order.
	public int compareRows(RankedEntry rankedEntry, RankedEntry rankedEntry2) {
		if (rankedEntry.rank == rankedEntry2.rank) {
			// With a null collator the comparison is by char code, so "Zoe" sorts before "adam".
			if (this.collator == null)
				return rankedEntry.data.getDisplayName(lastFirst).compareTo(
						rankedEntry2.data.getDisplayName(lastFirst));
			return this.collator.compare(rankedEntry.data
					.getDisplayName(this.lastFirst), rankedEntry2.data
					.getDisplayName(this.lastFirst));
		}
		// Rank 2 against rank 5 gives -3, so rank 2 comes first.
		return rankedEntry.rank - rankedEntry2.rank;
	}

	@Override
	public int compare(Object paramObject1, Object paramObject2) {
		return compareRows((RankedEntry) paramObject1,
				(RankedEntry) paramObject2);
	}

}
