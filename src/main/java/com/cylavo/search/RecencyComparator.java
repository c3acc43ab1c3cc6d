package com.cylavo.search;

import java.util.Comparator;

@SuppressWarnings({ "unchecked", "rawtypes" })
class RecencyComparator implements Comparator {

    // Orders by timesContacted descending, then pinned first, then id descending. Frequency only
    // separates entries that have equal ids.
    public int compareEntriesByName(RankedBase base, RankedBase base2) {
        int cnt = base2.timesContacted - base.timesContacted;
        if (cnt == 0) {
            if (base.pinned) {
                if (!base2.pinned) {
                    return -1;
                }
            } else if (base2.pinned) {
                return 1;
            }
            cnt = LongCompare.compare(base2.id, base.id);
            if (cnt == 0) {
                cnt = base2.frequency - base.frequency;
		    }
        }
        return cnt;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntriesByName((RankedBase) obj, (RankedBase) obj1);
    }

}
