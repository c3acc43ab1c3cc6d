/*
 * Orders LocaleEntry objects by their sortKey strings using the Collator it was given, so the
 * order follows that collator's language rules rather than raw character codes. Passing any other
 * object type to compare throws ClassCastException.
 */
package com.cylavo.dialer;

import java.text.Collator;
import java.util.Comparator;

class EntryComparator implements Comparator {
    final PrefActivity activity;
    
    private final Collator collator;

    EntryComparator(PrefActivity activity, Collator collator) {
        this.activity = activity;
        this.collator = collator;
    }

    public int compareEntries(LocaleEntry entry1, LocaleEntry entry2) {
        String key1 = entry1.sortKey;
        String key2 = entry2.sortKey;
        return collator.compare(key1, key2);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareEntries((LocaleEntry)obj1, (LocaleEntry)obj2);
    }
}
