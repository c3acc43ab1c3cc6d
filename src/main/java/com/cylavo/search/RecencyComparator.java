package com.cylavo.search;

import java.util.Comparator;

@SuppressWarnings({ "unchecked", "rawtypes" })
class RecencyComparator implements Comparator {

    // Orders by count descending, then starred first, then lastTime descending. Rank only
    // separates entries that have equal lastTimes.
    public int compareEntries(RankedBase base, RankedBase base2) {
        int cnt = base2.count - base.count;
        if (cnt == 0) {
            if (base.starred) {
                if (!base2.starred) {
                    return -1;
                }
            } else if (base2.starred) {
                return 1;
            }
            cnt = LongCompare.compare(base2.lastTime, base.lastTime);
            if (cnt == 0) {
                cnt = base2.rank - base.rank;
		    }
        }
        return cnt;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((RankedBase) obj, (RankedBase) obj1);
    }

}
