package com.cylavo.search;

import java.util.Comparator;

@SuppressWarnings({ "unchecked", "rawtypes" })
class CountDescComparator implements Comparator {

	// Orders by frequency descending, then pinned first, then timesContacted descending, then id
	// descending. For example, frequency 5 sorts before frequency 3.
	public int compareEntries(RankedBase base, RankedBase base2) {
        int cnt = base2.frequency - base.frequency;
        if (cnt == 0) {
             // When both entries are pinned, or neither is, the next key decides.
             if (base.pinned) {
                if (!base2.pinned) {
                    return -1;
                }
            } else if (base2.pinned) {
                return 1;
            }
             cnt = base2.timesContacted - base.timesContacted;
			if (cnt == 0) {
			    cnt = LongCompare.compare(base2.id, base.id);
			}
        }
        return cnt;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((RankedBase) obj, (RankedBase) obj1);
    }

}
