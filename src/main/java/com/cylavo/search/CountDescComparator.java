package com.cylavo.search;

import java.util.Comparator;

@SuppressWarnings({ "unchecked", "rawtypes" })
class CountDescComparator implements Comparator {

	// Orders by rank descending, then starred first, then count descending, then lastTime
	// descending. For example, rank 5 sorts before rank 3.
	public int compareEntries(RankedBase base, RankedBase base2) {
        int cnt = base2.rank - base.rank;
        if (cnt == 0) {
             // When both entries are starred, or neither is, the next key decides.
             if (base.starred) {
                if (!base2.starred) {
                    return -1;
                }
            } else if (base2.starred) {
                return 1;
            }
             cnt = base2.count - base.count;
			if (cnt == 0) {
			    cnt = LongCompare.compare(base2.lastTime, base.lastTime);
			}
        }
        return cnt;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((RankedBase) obj, (RankedBase) obj1);
    }

}
